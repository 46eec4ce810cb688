package com.galvotor.taxiland_driver;

public final class R {
        private R() {}

        public static final class anim {
                private anim() {}

                public static final int anim_toolbar_title=2130771980;
                public static final int down=2130771997;
                public static final int enter=2130771998;
                public static final int exit=2130771999;
                public static final int fade_in=2130772000;
                public static final int fade_out=2130772001;
                public static final int slider_down=2130772006;
                public static final int slider_up=2130772007;
                public static final int up=2130772008;
        }

        public static final class color {
                private color() {}

                public static final int black=2131034145;
                public static final int blue=2131034146;
                public static final int colorPrimary=2131034160;
                public static final int colorPrimaryVariant=2131034161;
                public static final int gray=2131034208;
                public static final int gray_dark=2131034209;
                public static final int green=2131034210;
                public static final int purple_200=2131034697;
                public static final int purple_500=2131034698;
                public static final int purple_700=2131034699;
                public static final int red=2131034701;
                public static final int service_text_color=2131034708;
                public static final int teal_200=2131034715;
                public static final int teal_700=2131034716;
                public static final int white=2131034722;
                public static final int white_medium=2131034723;
        }

        public static final class dimen {
                private dimen() {}

                public static final int activity_horizontal_margin=2131099730;
                public static final int activity_vertical_margin=2131099731;
                public static final int arrow_size=2131099733;
                public static final int fab_margin=2131099797;
                public static final int nav_header_height=2131100204;
                public static final int nav_header_vertical_spacing=2131100205;
                public static final int normal_font_size=2131100206;
                public static final int standard_padding=2131100222;
                public static final int standard_padding_small=2131100223;
                public static final int timertextsize=2131100241;
        }

        public static final class drawable {
                private drawable() {}

                public static final int circle_shape=2131165280;
                public static final int count_cirlce_shape=2131165281;
                public static final int ic_account_auth=2131165287;
                public static final int ic_account_edit=2131165288;
                public static final int ic_alert_message=2131165289;
                public static final int ic_arrow_back_white_24dp=2131165290;
                public static final int ic_bell=2131165291;
                public static final int ic_bell_black=2131165292;
                public static final int ic_calender=2131165293;
                public static final int ic_call=2131165294;
                public static final int ic_credit_card=2131165296;
                public static final int ic_direction=2131165297;
                public static final int ic_launcher_background=2131165299;
                public static final int ic_launcher_foreground=2131165300;
                public static final int ic_list=2131165301;
                public static final int ic_location_off=2131165302;
                public static final int ic_log_nobat=2131165303;
                public static final int ic_logout=2131165304;
                public static final int ic_origin=2131165312;
                public static final int ic_set_price=2131165313;
                public static final int ic_setting=2131165314;
                public static final int ic_wifi_off=2131165315;
                public static final int ic_wrong=2131165316;
                public static final int shape_button=2131165358;
                public static final int shape_dotted=2131165359;
        }

        public static final class font {
                private font() {}

                public static final int iran=2131230720;
                public static final int irsans=2131230721;
                public static final int irsansb=2131230722;
        }

        public static final class id {
                private id() {}

                public static final int Btn_login=2131296259;
                public static final int Im_close=2131296262;
                public static final int Rel_data=2131296265;
                public static final int Rel_root=2131296266;
                public static final int Tv_title=2131296274;
                public static final int Tv_title_toast=2131296275;
                public static final int appbar=2131296343;
                public static final int btn_accept=2131296362;
                public static final int btn_call=2131296363;
                public static final int btn_details=2131296364;
                public static final int btn_get_data=2131296365;
                public static final int card_accept_service=2131296371;
                public static final int card_direction=2131296372;
                public static final int card_fa=2131296373;
                public static final int card_level=2131296374;
                public static final int card_refresh=2131296375;
                public static final int card_service_list=2131296376;
                public static final int card_status=2131296377;
                public static final int card_status_img=2131296378;
                public static final int card_status_text=2131296379;
                public static final int content=2131296408;
                public static final int drawer_layout=2131296447;
                public static final int fragment=2131296481;
                public static final int group1=2131296491;
                public static final int group2=2131296492;
                public static final int group4=2131296493;
                public static final int image_alert=2131296510;
                public static final int img_delevery=2131296511;
                public static final int img_dotted=2131296512;
                public static final int linear_back=2131296534;
                public static final int linear_call=2131296535;
                public static final int linear_count=2131296536;
                public static final int linear_count_noti=2131296537;
                public static final int linear_left=2131296538;
                public static final int linear_nothing=2131296539;
                public static final int linear_option=2131296540;
                public static final int linear_refresh=2131296541;
                public static final int linear_right=2131296542;
                public static final int linear_search=2131296543;
                public static final int linear_status=2131296544;
                public static final int linear_status_progress=2131296545;
                public static final int linear_text=2131296546;
                public static final int linear_text_noti=2131296547;
                public static final int linear_text_price=2131296548;
                public static final int linear_top=2131296549;
                public static final int mobile=2131296579;
                public static final int nav_aboutUs=2131296611;
                public static final int nav_home=2131296612;
                public static final int nav_increase_inventory=2131296613;
                public static final int nav_listcat=2131296614;
                public static final int nav_reportPrice=2131296615;
                public static final int nav_settings=2131296616;
                public static final int nav_supportCall=2131296617;
                public static final int nav_view=2131296618;
                public static final int password=2131296649;
                public static final int progress_level=2131296660;
                public static final int progress_login=2131296661;
                public static final int progress_splash=2131296662;
                public static final int recyclerview_service=2131296666;
                public static final int rel_bell=2131296667;
                public static final int rel_option=2131296668;
                public static final int scrollView=2131296684;
                public static final int scrollview=2131296686;
                public static final int title=2131296774;
                public static final int toolbar=2131296778;
                public static final int tv_address_dir=2131296790;
                public static final int tv_address_or=2131296791;
                public static final int tv_btn=2131296792;
                public static final int tv_date_service=2131296793;
                public static final int tv_date_service_result=2131296794;
                public static final int tv_day_date=2131296795;
                public static final int tv_description=2131296796;
                public static final int tv_direction=2131296797;
                public static final int tv_driving_status=2131296798;
                public static final int tv_fast_service=2131296799;
                public static final int tv_gps_check=2131296800;
                public static final int tv_internet_check=2131296801;
                public static final int tv_left=2131296802;
                public static final int tv_mobile_user=2131296803;
                public static final int tv_name_car=2131296804;
                public static final int tv_name_driver=2131296805;
                public static final int tv_new_service=2131296806;
                public static final int tv_origin=2131296807;
                public static final int tv_phone_user=2131296808;
                public static final int tv_price=2131296809;
                public static final int tv_price_result=2131296810;
                public static final int tv_right=2131296811;
                public static final int tv_title=2131296812;
                public static final int tv_type_service=2131296813;
                public static final int tv_user_name=2131296814;
                public static final int tv_versionApp=2131296815;
                public static final int view1=2131296822;
                public static final int view2=2131296823;
                public static final int view_card_status=2131296824;
        }

        public static final class layout {
                private layout() {}

                public static final int activity_login=2131492892;
                public static final int activity_main=2131492893;
                public static final int activity_result=2131492894;
                public static final int activity_service=2131492895;
                public static final int activity_service_list=2131492896;
                public static final int activity_splash=2131492897;
                public static final int alert_message=2131492898;
                public static final int alert_new_service=2131492899;
                public static final int appbar_main=2131492900;
                public static final int content_main=2131492901;
                public static final int custom_toast=2131492903;
                public static final int dialog_support=2131492919;
                public static final int fragment_details=2131492920;
                public static final int fragment_list_service=2131492921;
                public static final int item_service_list=2131492922;
                public static final int nav_header_main=2131492971;
                public static final int notification=2131492972;
                public static final int toolbar_layout=2131493008;
        }

        public static final class menu {
                private menu() {}

                public static final int activity_main_drawer=2131558400;
        }

        public static final class mipmap {
                private mipmap() {}

                public static final int background_activity=2131623936;
                public static final int delevery_image=2131623937;
                public static final int ic_launcher=2131623938;
                public static final int ic_launcher_round=2131623939;
                public static final int icon_car=2131623940;
                public static final int person_icon=2131623941;
        }

        public static final class raw {
                private raw() {}

                public static final int noti_sound=2131755008;
                public static final int service_sound=2131755009;
        }

        public static final class string {
                private string() {}

                public static final int app_name=2131820573;
                public static final int nav_header_desc=2131820662;
                public static final int nav_header_subtitle=2131820663;
                public static final int nav_header_title=2131820664;
                public static final int navigation_drawer_close=2131820665;
                public static final int navigation_drawer_open=2131820666;
        }

        public static final class style {
                private style() {}

                public static final int AppTheme_AppBarOverlay=2131886088;
                public static final int AppTheme_PopupOverlay=2131886089;
                public static final int DialogAnimationFade=2131886354;
                public static final int Theme_TaxiLand_driver=2131886693;
        }
}
