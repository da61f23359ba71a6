/*
 * Keeps one memory node per concept name, creating it on first review, and answers retention
 * queries and picks weakly remembered concepts from a given list.
 */
package com.obmebex.gdx.li.memory;

import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.proguard.JsonVersionable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MemoryState implements JsonVersionable<MemoryState> {

    static final String TAG = "MemoryState";

    public HashMap<String, MemoryNode> memoryMap = new HashMap<String, MemoryNode>();

    public void review(String name, float easy) {
        if (memoryMap != null) {
            // A new name gets a fresh node, whose first review starts from near-zero retention.
            if (!memoryMap.containsKey(name)) {
                memoryMap.put(name, new MemoryNode(name));
            }
            memoryMap.get(name).review(easy);
        } else {
            ExceptionHandler.report(TAG, new AppRuntimeException("Memory map is null"));
        }
    }

    public float getRetention(String name) {
        if (memoryMap.containsKey(name)) {
            return memoryMap.get(name).getRetention();
        } else {
            // Unknown names report 0, the same as fully forgotten.
            return 0;
        }
    }

    /**
     * 按retention升序取前 limitTotal 个节点，返回其中属于 namesWithinLast 的概念
     */
    public List<String> strongestOf(int limitTotal, List<String> namesWithinLast) {
        List<MemoryNode> strongestAll = new ArrayList<MemoryNode>(memoryMap.values());
        Collections.sort(strongestAll);

        List<String> strongestWithinLast = new ArrayList<>();
        // Only the limitTotal nodes with the lowest retention are checked, so the result keeps
        // that order and may hold fewer names than limitTotal.
        for (int i = 0; i < limitTotal && i < strongestAll.size(); i++) {
            if (namesWithinLast.contains(strongestAll.get(i).getConcept())) {
                strongestWithinLast.add(strongestAll.get(i).getConcept());
            }
        }

        return strongestWithinLast;
    }

    @Override
    public MemoryState toVersioned() {
        return this;
    }
}
