package com.dk.fenrotix;

public final class R {

    public static final class attr {
        public static final int fittoscreen = 2130771970;
        public static final int label = 2130771968;
        public static final int progresslabel = 2130771972;
        public static final int showprogress = 2130771971;
        public static final int url = 2130771969;
    }

    public static final class drawable {
        public static final int calendardaysbg = 2130837534;
        public static final int calendarindicator = 2130837535;
        public static final int calendarleftbtn = 2130837536;
        public static final int calendarmonthbg = 2130837537;
        public static final int calendarnonday = 2130837538;
        public static final int calendaroffday = 2130837539;
        public static final int calendaronday = 2130837540;
        public static final int calendarrightbtn = 2130837541;
        public static final int calendarrowbg = 2130837542;
        public static final int calendarrowscontainerbg = 2130837543;
        public static final int calendarselectedday = 2130837544;
        public static final int iosokbtn = 2130837630;
        public static final int locationbtn = 2130837653;
        public static final int pbshape = 2130837686;
        public static final int rounded = 2130837706;
    }

    public static final class layout {
        public static final int albumviewer2 = 2130903046;
        public static final int albumviewer3 = 2130903047;
        public static final int calendar = 2130903054;
        public static final int calendarcell = 2130903055;
        public static final int calendarrow = 2130903056;
        public static final int contactlistitem = 2130903059;
        public static final int datatable = 2130903065;
        public static final int datatableheader = 2130903066;
        public static final int datatableline = 2130903067;
        public static final int headerwithback = 2130903076;
        public static final int headerwithok = 2130903077;
        public static final int iconlistitem_a = 2130903081;
        public static final int iconlistitem_b = 2130903082;
        public static final int imagentext = 2130903083;
        public static final int lazyimageview = 2130903086;
        public static final int lazylistitem_a = 2130903087;
        public static final int lazylistitem_b = 2130903088;
        public static final int scrollpage = 2130903103;
        public static final int simplemultirowitem = 2130903104;
        public static final int simplenamevaluerow = 2130903105;
        public static final int textlistitem = 2130903109;
        public static final int webmap = 2130903111;
        public static final int webvideoplayer = 2130903113;
        public static final int webviewpro = 2130903115;
    }

    public static final class id {
        public static final int VidView = 2131362081;
        public static final int backclicktv = 2131361829;
        public static final int backindicator_iv = 2131362003;
        public static final int c1 = 2131361900;
        public static final int c10 = 2131361909;
        public static final int c11 = 2131361910;
        public static final int c12 = 2131361911;
        public static final int c13 = 2131361912;
        public static final int c14 = 2131361913;
        public static final int c15 = 2131361914;
        public static final int c16 = 2131361915;
        public static final int c17 = 2131361916;
        public static final int c18 = 2131361917;
        public static final int c19 = 2131361918;
        public static final int c2 = 2131361901;
        public static final int c20 = 2131361919;
        public static final int c21 = 2131361920;
        public static final int c22 = 2131361921;
        public static final int c23 = 2131361922;
        public static final int c24 = 2131361923;
        public static final int c25 = 2131361924;
        public static final int c26 = 2131361925;
        public static final int c27 = 2131361926;
        public static final int c28 = 2131361927;
        public static final int c29 = 2131361928;
        public static final int c3 = 2131361902;
        public static final int c30 = 2131361929;
        public static final int c31 = 2131361930;
        public static final int c32 = 2131361931;
        public static final int c33 = 2131361932;
        public static final int c34 = 2131361933;
        public static final int c35 = 2131361934;
        public static final int c4 = 2131361903;
        public static final int c5 = 2131361904;
        public static final int c6 = 2131361905;
        public static final int c7 = 2131361906;
        public static final int c8 = 2131361907;
        public static final int c9 = 2131361908;
        public static final int calendar_friday_tv = 2131361897;
        public static final int calendar_monday_tv = 2131361893;
        public static final int calendar_saturday_tv = 2131361898;
        public static final int calendar_sunday_tv = 2131361899;
        public static final int calendar_thursday_tv = 2131361896;
        public static final int calendar_tuesday_tv = 2131361894;
        public static final int calendar_wednesday_tv = 2131361895;
        public static final int calendarcell_tv = 2131361939;
        public static final int calendarcellbgview = 2131361936;
        public static final int calendarindicatorcontainer = 2131361937;
        public static final int calendarindicatorview = 2131361938;
        public static final int calendarleftbtn = 2131361890;
        public static final int calendarmonthtv = 2131361891;
        public static final int calendarrightbtn = 2131361892;
        public static final int calendarrowcontainer = 2131361935;
        public static final int calendarrowtv = 2131361940;
        public static final int contactitem_adresstv = 2131361951;
        public static final int contactitem_distancetv = 2131361948;
        public static final int contactitem_phonetv = 2131361950;
        public static final int contactitem_titletv = 2131361949;
        public static final int contactlistitem_callbtn = 2131361952;
        public static final int contactlistitem_container = 2131361947;
        public static final int contactlistitem_locationbtn = 2131361953;
        public static final int datatablecontainer = 2131361975;
        public static final int header = 2131361818;
        public static final int header_tv = 2131361828;
        public static final int headercontainer_rl = 2131362002;
        public static final int ilitem_a_container = 2131362008;
        public static final int ilitem_a_icon_iv = 2131362009;
        public static final int ilitem_a_icon_liv = 2131362012;
        public static final int ilitem_a_iv = 2131362011;
        public static final int ilitem_a_tv = 2131362010;
        public static final int imagentext_img = 2131362015;
        public static final int imagentext_maincontainer = 2131362013;
        public static final int imagentext_relativecontainer = 2131362014;
        public static final int imagentext_tv = 2131362016;
        public static final int lazyimage = 2131362025;
        public static final int linet1 = 2131361976;
        public static final int linet2 = 2131361977;
        public static final int linet3 = 2131361978;
        public static final int linet4 = 2131361979;
        public static final int linet5 = 2131361980;
        public static final int llitem_a_container = 2131362027;
        public static final int llitem_a_infotv = 2131362030;
        public static final int llitem_a_iv = 2131362031;
        public static final int llitem_a_liv = 2131362028;
        public static final int llitem_a_titletv = 2131362029;
        public static final int llitem_b_iv = 2131362032;
        public static final int loadinglabel = 2131362086;
        public static final int multirowitem_container = 2131362065;
        public static final int namevalue_name = 2131362066;
        public static final int namevalue_value = 2131362067;
        public static final int ok_iv = 2131362004;
        public static final int pager = 2131361830;
        public static final int progresscontainer = 2131361986;
        public static final int scrollcontainer = 2131362064;
        public static final int table_header_container = 2131361974;
        public static final int textlistitem_container = 2131362073;
        public static final int textlistitem_iv = 2131362075;
        public static final int textlistitem_label = 2131362074;
        public static final int updatednews_item_pb = 2131362026;
        public static final int webmapwv = 2131362077;
        public static final int webviewpb = 2131361987;
        public static final int wiev = 2131362085;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int hello_world = 2131165185;
        public static final int menu_settings = 2131165186;
        public static final int title_activity_main = 2131165187;
    }

    public static final class style {
        public static final int AppTheme = 2131230720;
    }

    public static final class styleable {
        public static final int HeaderWithBack_label = 0;
        public static final int WebViewPro_fittoscreen = 1;
        public static final int WebViewPro_progresslabel = 3;
        public static final int WebViewPro_showprogress = 2;
        public static final int WebViewPro_url = 0;
        public static final int[] HeaderWithBack = {2130771968};
        public static final int[] WebViewPro = {2130771969, 2130771970, 2130771971, 2130771972};
    }
}
