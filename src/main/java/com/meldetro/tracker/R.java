package com.meldetro.tracker;

public final class R {
    
    private R() {}

    public static final class color {
        
        private color() {}
 
        public static int ic_launcher_background = 0x7f050047;    // @color/ic_launcher_background 
        public static int splashBackground = 0x7f050064;    // @color/splashBackground 
    }

    public static final class drawable {
        
        private drawable() {}
 
        public static int ic_launcher_background = 0x7f070075;    // @drawable/ic_launcher_background 
        public static int ic_launcher_foreground = 0x7f070076;    // @drawable/ic_launcher_foreground 
        public static int ic_stat_meldetro = 0x7f070077;    // @drawable/ic_stat_meldetro 
        public static int splash = 0x7f070087;    // @drawable/splash 
        public static int splash_logo = 0x7f070088;    // @drawable/splash_logo 
        public static int widget_bg = 0x7f07008c;    // @drawable/widget_bg 
    }

    public static final class mipmap {
        
        private mipmap() {}
 
        public static int ic_launcher = 0x7f0c0000;    // @mipmap/ic_launcher
        public static int ic_launcher_foreground = 0x7f0c0001;    // @mipmap/ic_launcher_foreground 
        public static int ic_launcher_round = 0x7f0c0002;    // @mipmap/ic_launcher_round 
    }

    public static final class string {
        
        private string() {}
 
        public static int app_name = 0x7f0e001c;    // @string/app_name 
        public static int custom_url_scheme = 0x7f0e0037;    // @string/custom_url_scheme 
        public static int package_name = 0x7f0e003d;    // @string/package_name 
        public static int title_activity_main = 0x7f0e0040;    // @string/title_activity_main 
    }

    public static final class xml {
        
        private xml() {}
 
        public static int config = 0x7f110001;    // @xml/config 
        public static int file_paths = 0x7f110002;    // @xml/file_paths 
        public static int widget_meldetro_info = 0x7f110004;    // @xml/widget_meldetro_info 
    }

    public static final class layout {
        
        private layout() {}
 
        public static int activity_main = 0x7f0b001c;    // @layout/activity_main 
        public static int widget_meldetro = 0x7f0b0030;    // @layout/widget_meldetro 
    }

    public static final class id {
        
        private id() {}
 
        public static int widget_brand = 0x7f0800ce;    // @id/widget_brand 
        public static int widget_root = 0x7f0800cf;    // @id/widget_root 
        public static int widget_sub = 0x7f0800d0;    // @id/widget_sub 
        public static int widget_title = 0x7f0800d1;    // @id/widget_title 
    }

    public static final class style {
        
        private style() {}
 
        public static int AppTheme = 0x7f0f0005;    // @style/AppTheme 
        public static int AppTheme_NoActionBar = 0x7f0f0006;    // @style/AppTheme.NoActionBar 
        public static int AppTheme_NoActionBarLaunch = 0x7f0f0007;    // @style/AppTheme.NoActionBarLaunch 
    }
}
