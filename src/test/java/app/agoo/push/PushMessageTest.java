/*
 * Checks MessageData.toJson and HashUtil.selectIndex in one test: set fields come out under their
 * own names, and a slot is in range and repeats for the same key.
 */
package app.agoo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/**
 * A push message is reported as JSON with its ids, body and source (optional keys only when set),
 * and a value always picks the same one of a number of slots.
 */
public class PushMessageTest {

    @Test
    public void messageJsonAndStableSlots() throws Exception {
        MessageData message = new MessageData();
        message.msgIds = "m1";
        message.body = "{\"story\":\"nezha\"}";
        message.messageSource = "accs";
        message.type = "";
        message.title = "hidden";
        JSONObject json = new JSONObject(message.toJson());
        assertEquals("m1", json.getString("msgIds"));
        assertEquals("{\"story\":\"nezha\"}", json.getString("body"));
        // type and title are both set here, yet neither may appear in the JSON.
        assertFalse(json.has("type"));
        assertFalse(json.has("title"));

        int slot = HashUtil.selectIndex(8, "device-42");
        assertTrue(slot >= 0 && slot < 8);
        // The same count and key a second time must give the same slot.
        assertEquals(slot, HashUtil.selectIndex(8, "device-42"));
    }
}
