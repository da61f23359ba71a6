/*
 * Exposes Android resource IDs as public static int fields in nested classes named like R's own
 * inner classes: anim, color, drawable, id, layout and string. Each field copies the matching R
 * value when its nested class is initialized, so AndroidResource.id.btn_back holds the same int as
 * R.id.btn_back. The outer class and every nested class implement ReflectionKeep.
 */
package com.obmebex.lib.payment;

import com.obmebex.gdx.proguard.ReflectionKeep;

public class AndroidResource implements ReflectionKeep {

    /**
     * The fields here are not final, so they are not compile-time constants. Code that reads them
     * gets the value copied from R at class initialization, and any code can reassign them.
     */
    public static class anim implements ReflectionKeep {
        public static int activity_fade_in = R.anim.activity_fade_in;
        public static int activity_fade_out = R.anim.activity_fade_out;
    }

    /**
     * Color and drawable IDs follow the same pattern. Each field holds the same int as the R field
     * of the same name.
     */
    public static class color implements ReflectionKeep {
        public static int payment_light_orange = R.color.payment_light_orange;
        public static int white = R.color.white;
    }

    public static class drawable implements ReflectionKeep {
        public static int btn_smscode_active = R.drawable.btn_smscode_active;
        public static int rect_grey = R.drawable.rect_grey;
    }

    /**
     * View IDs, one field per R.id entry. A renamed or removed resource breaks compilation here,
     * because every field refers to R by name.
     */
    public static class id implements ReflectionKeep {
        public static int btn_back = R.id.btn_back;
        public static int user = R.id.user;
        public static int listview_pay = R.id.listview_pay;
        public static int login_out = R.id.login_out;
        public static int alipay = R.id.alipay;
        public static int wechat = R.id.wechat;
        public static int alipay_qr = R.id.alipay_qr;
        public static int wechat_qr = R.id.wechat_qr;
        public static int huawei = R.id.huawei;
        public static int oppo = R.id.oppo;
        public static int vivo = R.id.vivo;
        public static int mi = R.id.mi;
        public static int mitv = R.id.mitv;
        public static int huantv = R.id.huantv;
        public static int dangbeitv = R.id.dangbeitv;
        public static int hisensetv = R.id.hisensetv;
        public static int baiduspeaker = R.id.baiduspeaker;

        /**
         * This group and the next follow the same rule as the first: each field mirrors the R.id
         * field whose name it shares.
         */
        public static int root = R.id.root;
        public static int name = R.id.name;
        public static int price = R.id.price;
        public static int discount = R.id.discount;
        public static int check_box = R.id.check_box;

        public static int txt_phone_number = R.id.txt_phone_number;
        public static int txt_sms_code = R.id.txt_sms_code;
        public static int btn_sms_code = R.id.btn_sms_code;
        public static int btn_register = R.id.btn_register;
        public static int error_hint = R.id.error_hint;
        public static int protocol_txt = R.id.protocol_txt;
        public static int protocol_checkbox = R.id.protocol_checkbox;
    }

    /**
     * Layout IDs. These are the values to pass wherever Android expects a layout resource ID.
     */
    public static class layout implements ReflectionKeep {
        public static int fragment_payment_login = R.layout.fragment_payment_login;
        public static int fragment_payment_pay = R.layout.fragment_payment_pay;
        public static int component_payment_pay_list_item = R.layout.component_payment_pay_list_item;
    }

    /**
     * String resource IDs. Each field holds an int that names a string resource, not the text
     * itself, so it must be resolved through the Android resources before the text can be shown.
     */
    public static class string implements ReflectionKeep {
        public static int payment_error_server_validation = R.string.payment_error_server_validation;
        public static int payment_error_product_unavailable = R.string.payment_error_product_unavailable;
        public static int payment_error_user_cancel_payment = R.string.payment_error_user_cancel_payment;
        public static int payment_error_not_authorized = R.string.payment_error_not_authorized;
        public static int payment_error_service_unavailable = R.string.payment_error_service_unavailable;
        public static int payment_error_ban = R.string.payment_error_ban;
        public static int payment_error_payment = R.string.payment_error_payment;
        public static int payment_error_parameter = R.string.payment_error_parameter;
        public static int payment_error_invalid_wechat_account = R.string.payment_error_invalid_wechat_account;
        public static int payment_error_other = R.string.payment_error_other;
        public static int payment_error_network = R.string.payment_error_network;
        public static int starting_purchase = R.string.starting_purchase;
        public static int verifying_purchase = R.string.verifying_purchase;
        public static int already_pay_for_product = R.string.already_pay_for_product;

        /**
         * Each blank-line-separated group below follows the same rule: every field copies the
         * R.string entry with the same name.
         */
        public static int retrieving_purchased_products = R.string.retrieving_purchased_products;

        public static int login_in_progress = R.string.login_in_progress;
        public static int sending_sms_code = R.string.sending_sms_code;
        public static int get_sms_code = R.string.get_sms_code;
        public static int register_phone_number_error = R.string.register_phone_number_error;
        public static int get_sms_code_failure = R.string.get_sms_code_failure;
        public static int send_sms_code = R.string.send_sms_code;
        public static int get_sms_code_again = R.string.get_sms_code_again;
        public static int phone_number_not_consistent = R.string.phone_number_not_consistent;

        /**
         * The login_error_* entries are kept apart from the payment_error_* entries above, so each
         * kind of failure has its own set of message IDs.
         */
        public static int login_success = R.string.login_success;
        public static int login_out_success = R.string.login_out_success;
        public static int login_out_failure = R.string.login_out_failure;
        public static int login_error_user_cancel = R.string.login_error_user_cancel;
        public static int login_error_invalid_account = R.string.login_error_invalid_account;
        public static int login_error_device_limit = R.string.login_error_device_limit;
        public static int login_error_sms = R.string.login_error_sms;
        public static int login_error_network = R.string.login_error_network;
        public static int login_error_other = R.string.login_error_other;
        public static int login_error_device_limit_namibox = R.string.login_error_device_limit_namibox;
        public static int cancel = R.string.cancel;
        public static int exit = R.string.exit;
        public static int confirm = R.string.confirm;
        public static int check_login_out = R.string.check_login_out;
    }
}
