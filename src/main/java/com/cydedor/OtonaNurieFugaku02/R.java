package com.cydedor.OtonaNurieFugaku02;

public final class R {
    public static final class array {
        public static final int array_drawable=0x7f050001;
        public static final int array_drawable_b=0x7f050004;
        public static final int array_drawable_s=0x7f050002;
        public static final int array_drawable_str=0x7f050003;
        public static final int width_list=0x7f050000;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int ambilwarna_hsvHeight=0x7f040000;
        public static final int ambilwarna_hsvWidth=0x7f040001;
        public static final int ambilwarna_hueWidth=0x7f040002;
        public static final int ambilwarna_spacer=0x7f040003;
        public static final int webview_height=0x7f040005;
        public static final int webview_width=0x7f040004;
    }
    public static final class drawable {
        public static final int ambilwarna_arrow_down=0x7f020000;
        public static final int ambilwarna_arrow_right=0x7f020001;
        public static final int ambilwarna_cursor=0x7f020002;
        public static final int ambilwarna_hue=0x7f020003;
        public static final int ambilwarna_target=0x7f020004;
        public static final int back=0x7f020005;
        public static final int c01=0x7f020006;
        public static final int c01_b=0x7f020007;
        public static final int c01_s=0x7f020008;
        public static final int c02=0x7f020009;
        public static final int c02_b=0x7f02000a;
        public static final int c02_s=0x7f02000b;
        public static final int c03=0x7f02000c;
        public static final int c03_b=0x7f02000d;
        public static final int c03_s=0x7f02000e;
        public static final int c04=0x7f02000f;
        public static final int c04_b=0x7f020010;
        public static final int c04_s=0x7f020011;
        public static final int c05=0x7f020012;
        public static final int c05_b=0x7f020013;
        public static final int c05_s=0x7f020014;
        public static final int c06=0x7f020015;
        public static final int c06_b=0x7f020016;
        public static final int c06_s=0x7f020017;
        public static final int c07=0x7f020018;
        public static final int c07_b=0x7f020019;
        public static final int c07_s=0x7f02001a;
        public static final int c08=0x7f02001b;
        public static final int c08_b=0x7f02001c;
        public static final int c08_s=0x7f02001d;
        public static final int c09=0x7f02001e;
        public static final int c09_b=0x7f02001f;
        public static final int c09_s=0x7f020020;
        public static final int c10=0x7f020021;
        public static final int c10_b=0x7f020022;
        public static final int c10_s=0x7f020023;
        public static final int c11=0x7f020024;
        public static final int c11_b=0x7f020025;
        public static final int c11_s=0x7f020026;
        public static final int c12=0x7f020027;
        public static final int c12_b=0x7f020028;
        public static final int c12_s=0x7f020029;
        public static final int down=0x7f02002a;
        public static final int e_black=0x7f02002b;
        public static final int e_black2=0x7f02002c;
        public static final int e_blue=0x7f02002d;
        public static final int e_blue2=0x7f02002e;
        public static final int e_green=0x7f02002f;
        public static final int e_green2=0x7f020030;
        public static final int e_rainbow=0x7f020031;
        public static final int e_rainbow2=0x7f020032;
        public static final int e_red=0x7f020033;
        public static final int e_red2=0x7f020034;
        public static final int e_white=0x7f020035;
        public static final int e_white2=0x7f020036;
        public static final int e_yellow=0x7f020037;
        public static final int e_yellow2=0x7f020038;
        public static final int i_fude_01=0x7f020039;
        public static final int i_fude_02=0x7f02003a;
        public static final int i_fude_03=0x7f02003b;
        public static final int i_load=0x7f02003c;
        public static final int i_palette=0x7f02003d;
        public static final int i_save=0x7f02003e;
        public static final int i_share=0x7f02003f;
        public static final int i_temp_load=0x7f020040;
        public static final int i_temp_save=0x7f020041;
        public static final int icon=0x7f020042;
        public static final int img_hesoneko0=0x7f020043;
        public static final int img_hesoneko1=0x7f020044;
        public static final int img_hesoneko2=0x7f020045;
        public static final int img_hesoneko3=0x7f020046;
        public static final int img_hesoneko4=0x7f020047;
        public static final int img_hesoneko5=0x7f020048;
        public static final int img_hesoneko6=0x7f020049;
        public static final int img_hesoneko7=0x7f02004a;
        public static final int img_hesoneko8=0x7f02004b;
        public static final int img_hesoneko9=0x7f02004c;
        public static final int img_hesonekop=0x7f02004d;
        public static final int star=0x7f02004e;
        public static final int up=0x7f02004f;
    }
    public static final class id {
        public static final int adView=0x7f080020;
        public static final int ad_72=0x7f08001e;
        public static final int admobLayout=0x7f08001f;
        public static final int ambilwarna_cursor=0x7f080003;
        public static final int ambilwarna_state=0x7f080005;
        public static final int ambilwarna_target=0x7f080004;
        public static final int ambilwarna_viewContainer=0x7f080000;
        public static final int ambilwarna_viewHue=0x7f080002;
        public static final int ambilwarna_viewSatBri=0x7f080001;
        public static final int ambilwarna_warnaBaru=0x7f080007;
        public static final int ambilwarna_warnaLama=0x7f080006;
        public static final int back=0x7f080017;
        public static final int backView=0x7f08000a;
        public static final int container=0x7f080008;
        public static final int e_1=0x7f080011;
        public static final int e_2=0x7f080012;
        public static final int e_3=0x7f080013;
        public static final int e_4=0x7f080014;
        public static final int e_6=0x7f080015;
        public static final int fude=0x7f080016;
        public static final int gridview=0x7f080023;
        public static final int img2=0x7f080022;
        public static final int layout=0x7f080009;
        public static final int load=0x7f08001c;
        public static final int menu=0x7f080010;
        public static final int myview=0x7f08000c;
        public static final int nurie=0x7f08000d;
        public static final int onoff=0x7f08000f;
        public static final int palette=0x7f080018;
        public static final int sampleView = 0x7f08000b;
        public static final int save=0x7f08001b;
        public static final int seekBar=0x7f08000e;
        public static final int select=0x7f08001a;
        public static final int share=0x7f08001d;
        public static final int tempSave=0x7f080019;
        public static final int webview=0x7f080021;
    }
    public static final class integer {
        public static final int first_play_help_sec=0x7f060000;
    }
    public static final class layout {
        public static final int ambilwarna_dialog=0x7f030000;
        public static final int main=0x7f030001;
        public static final int row2=0x7f030002;
        public static final int select=0x7f030003;
    }
    public static final class string {
        public static final int ad_kokuban_72_url=0x7f070001;
        public static final int ad_url=0x7f070000;
        public static final int app_name=0x7f070002;
        public static final int end_check=0x7f07000a;
        public static final int google_play_link=0x7f070004;
        public static final int google_play_link_http=0x7f070005;
        public static final int msg=0x7f07000f;
        public static final int no=0x7f07000d;
        public static final int no_sdcard=0x7f070009;
        public static final int ok=0x7f07000e;
        public static final int review_request=0x7f070003;
        public static final int save_ok=0x7f070008;
        public static final int select_share=0x7f07000b;
        public static final int temp_load_ok=0x7f070006;
        public static final int temp_save_ok=0x7f070007;
        public static final int web_retrieving=0x7f070012;
        public static final int web_search=0x7f070010;
        public static final int web_search_text=0x7f070011;
        public static final int yes=0x7f07000c;
    }
}
