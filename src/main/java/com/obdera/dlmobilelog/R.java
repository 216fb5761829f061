package com.obdera.dlmobilelog;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int purple_200 = 2131034475;
        public static final int purple_500 = 2131034476;
        public static final int purple_700 = 2131034477;
        public static final int teal_200 = 2131034492;
        public static final int teal_700 = 2131034493;
        public static final int white = 2131034532;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131165473;
        public static final int ic_launcher_foreground = 2131165474;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755040;
        public static final int mobile_log_address = 2131755417;
        public static final int mobile_log_address_domain = 2131755418;
        public static final int mobile_log_address_ip = 2131755419;
        public static final int mobile_log_address_user_carrier = 2131755420;
        public static final int mobile_log_address_user_ip = 2131755421;
        public static final int mobile_log_address_user_net_type = 2131755422;
        public static final int mobile_log_app_name = 2131755423;
        public static final int mobile_log_app_version = 2131755424;
        public static final int mobile_log_app_version_name = 2131755425;
        public static final int mobile_log_cpu_name = 2131755426;
        public static final int mobile_log_cpu_rate = 2131755427;
        public static final int mobile_log_create_time = 2131755428;
        public static final int mobile_log_device_id = 2131755429;
        public static final int mobile_log_device_name = 2131755430;
        public static final int mobile_log_error_code = 2131755431;
        public static final int mobile_log_error_key = 2131755432;
        public static final int mobile_log_error_msg = 2131755433;
        public static final int mobile_log_error_time = 2131755434;
        public static final int mobile_log_error_type = 2131755435;
        public static final int mobile_log_free_memory = 2131755436;
        public static final int mobile_log_free_storage_size = 2131755437;
        public static final int mobile_log_local_address = 2131755438;
        public static final int mobile_log_local_site = 2131755439;
        public static final int mobile_log_log_message = 2131755440;
        public static final int mobile_log_log_type = 2131755441;
        public static final int mobile_log_net_state = 2131755442;
        public static final int mobile_log_sdk_version = 2131755443;
        public static final int mobile_log_strategy = 2131755444;
        public static final int mobile_log_success_address = 2131755445;
        public static final int mobile_log_system_time = 2131755446;
        public static final int mobile_log_system_version = 2131755447;
        public static final int mobile_log_total_memory = 2131755448;
        public static final int mobile_log_total_storage_size = 2131755449;
        public static final int mobile_log_upload_time = 2131755450;
        public static final int mobile_log_user_id = 2131755451;
        public static final int mobile_log_user_name = 2131755452;

        private string() {
        }
    }
}
