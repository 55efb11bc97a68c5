package com.welvanix.pixelcoloring;

public final class R {
    private R() {}

    public static final class mipmap {
        public static int  app_icon = 0x7f100000;
        public static int  app_icon_round = 0x7f100001;
        public static int  ic_launcher_background = 0x7f100003;
        public static int  ic_launcher_foreground = 0x7f100004;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name                                              = 0x7f13002c;
        public static int com_google_firebase_crashlytics_mapping_file_id       = 0x7f130096;
        public static int com_google_firebase_crashlytics_version_control_info  = 0x7f130097;
        public static int default_web_client_id                                 = 0x7f1300b4;
        public static int firebase_database_url                                 = 0x7f130168;
        public static int gcm_defaultSenderId                                   = 0x7f13016a;
        public static int google_api_key                                        = 0x7f13016e;
        public static int google_app_id                                         = 0x7f13016f;
        public static int google_crash_reporting_api_key                        = 0x7f130170;
        public static int google_storage_bucket                                 = 0x7f130171;
        public static int project_id                                            = 0x7f130253;

        private string() {}
    }

}
