package androidx.compose.foundation;

public final class R {

    private R() {}

    public static final class id {
        private id() {}

        public static int compose_prefetch_scheduler = 2131362115;
    }

    public static final class string {
        private string() {}

        public static int androidx_compose_foundation_autofill = 2131951657;
        public static int tooltip_description = 2131952289;
        public static int tooltip_label = 2131952290;
    }
}
