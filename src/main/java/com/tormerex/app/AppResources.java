/*
 * Holds fixed integer identifiers, one public static field per named entry, sorted into fourteen
 * nested holder classes whose names give the kind of entry, from anim and attr through layout,
 * string and xml. Callers read a value such as AppResources.color.white and pass the number on;
 * nothing here looks up, computes or checks anything, and the only executable members are private
 * constructors. The one cross-link is styleable.XAttributes, an int array whose positions are
 * named by the XAttributes_* index constants and whose entries 1 to 35 repeat the attr values in
 * order. No field is final, so all readers share one mutable copy.
 */
package com.tormerex.app;

/**
 * Final, with a private constructor and only static members, so it serves purely as a namespace.
 * Simple names repeat across holders with different numbers: color.white is 2131034929 while
 * id.white is 2131297121. The holder qualifier is therefore part of what picks the value, and a
 * field taken from the wrong holder yields a number that belongs to a different entry.
 */
public final class AppResources {
    /**
     * Blocks instantiation from outside, and nothing inside calls it, so no AppResources object
     * ever exists.
     */
    private AppResources() {}

    public static final class anim {
        /**
         * Each of the fourteen holders declares this same private constructor, so none can be
         * instantiated and every member is reached statically through the holder name.
         */
        private anim() {}
        /**
         * Like every field in this class, blink is static but not final, so it is not a
         * compile-time constant. Java will not accept it as a switch case label, the compiler does
         * not inline it into callers, and each read returns whatever the field holds at that
         * moment.
         */
        public static int blink=2130771980;
        /**
         * The slide-in and slide-out entries are separate values, 2130771981 and 2130771982.
         * Nothing in the class relates them, so code that animates a sheet in and out has to name
         * each one.
         */
        public static int bottom_sheet_slide_in=2130771981;
        public static int bottom_sheet_slide_out=2130771982;
    }

    /**
     * Thirty-five attribute entries with consecutive values, from 2130904404 for x_align to
     * 2130904438 for x_title, declared in ASCII name order. The same thirty-five numbers reappear
     * in the same order as entries 1 to 35 of styleable.XAttributes. Adding, removing or
     * reordering an entry here without mirroring it there breaks the pairing that the
     * XAttributes_* index constants depend on.
     */
    public static final class attr {
        private attr() {}
        /**
         * Worked pairing: x_align holds 2130904404, XAttributes_x_align is 1, and XAttributes[1]
         * is 2130904404. The offset of one comes from the extra entry at position 0 of that array.
         */
        public static int x_align=2130904404;
        public static int x_background_color=2130904405;
        public static int x_badge=2130904406;
        public static int x_button_color=2130904407;
        public static int x_checked=2130904408;
        public static int x_color=2130904409;
        public static int x_custom_color=2130904410;
        public static int x_custom_size=2130904411;
        public static int x_disabled=2130904412;
        public static int x_expandable=2130904413;
        /**
         * x_icon (2130904414) and the four entries named x_icon_ after it are five independent
         * values with indexes 11 to 15 in XAttributes. Sharing a prefix gives them no grouping in
         * code.
         */
        public static int x_icon=2130904414;
        public static int x_icon_color=2130904415;
        public static int x_icon_font_family=2130904416;
        public static int x_icon_position=2130904417;
        public static int x_icon_size=2130904418;
        public static int x_image=2130904419;
        /**
         * x_is_enable (2130904420, index 17) and x_disabled (2130904412, index 9) are distinct
         * entries. This class does not relate the two, so whatever reads both decides how they
         * combine.
         */
        public static int x_is_enable=2130904420;
        public static int x_is_loading=2130904421;
        public static int x_label=2130904422;
        public static int x_label_background=2130904423;
        public static int x_label_style=2130904424;
        public static int x_length=2130904425;
        public static int x_loading_type=2130904426;
        /**
         * x_place_holder and x_placeholder_image are separate entries, 2130904427 and 2130904428,
         * at indexes 24 and 25. In ASCII order the underscore sorts before h, which is why
         * x_place_holder comes first.
         */
        public static int x_place_holder=2130904427;
        public static int x_placeholder_image=2130904428;
        public static int x_shadow=2130904429;
        public static int x_show_back=2130904430;
        public static int x_show_logo=2130904431;
        public static int x_size=2130904432;
        public static int x_sub_title=2130904433;
        public static int x_switch=2130904434;
        public static int x_text=2130904435;
        public static int x_text_color=2130904436;
        public static int x_text_size=2130904437;
        public static int x_title=2130904438;
    }

    /**
     * Thirty-two color entries in name order. Values rise with declaration order but not by one
     * each step: darkgray at 2131034173 follows border_color at 2131034147, and menu_color jumps
     * to 2131034842. A color can therefore never be reached from a neighbour by adding an offset;
     * read each field by name.
     */
    public static final class color {
        private color() {}
        public static int black=2131034145;
        public static int blue=2131034146;
        public static int border_color=2131034147;
        public static int darkgray=2131034173;
        public static int darkgreen=2131034174;
        public static int darkred=2131034175;
        public static int formbackground=2131034222;
        public static int formbackground2=2131034223;
        public static int gray=2131034224;
        /**
         * green also exists as id.green with the unrelated number 2131296606, against 2131034225
         * here, so passing the id where a color is expected hands over the wrong kind of number.
         */
        public static int green=2131034225;
        /**
         * Shares its simple name with drawable.ic_launcher_background, but the two hold different
         * numbers, 2131034229 here and 2131165423 there, so the holder decides which entry is
         * meant.
         */
        public static int ic_launcher_background=2131034229;
        public static int iconbackground=2131034230;
        /**
         * The label_background_ set has five entries (green, lightgray, red, warning and yellow),
         * while the label_color_ set below has four, with red only in the first. The two sets
         * therefore cannot be paired one-to-one by suffix.
         */
        public static int label_background_green=2131034231;
        public static int label_background_lightgray=2131034232;
        public static int label_background_red=2131034233;
        public static int label_background_warning=2131034234;
        public static int label_background_yellow=2131034235;
        public static int label_color_green=2131034236;
        public static int label_color_lightgray=2131034237;
        public static int label_color_warning=2131034238;
        public static int label_color_yellow=2131034239;
        public static int lightgray=2131034241;
        public static int lightgraysmoke=2131034242;
        public static int menu_color=2131034842;
        public static int modalbg=2131034843;
        public static int red=2131034909;
        public static int shadow_light=2131034916;
        public static int switch_thumb_color=2131034917;
        public static int textgray=2131034926;
        public static int white=2131034929;
        public static int whitesmoke=2131034930;
        public static int yellow=2131034931;
    }

    /**
     * Thirteen dimension entries in name order. The first five cover margins and padding, and the
     * remaining eight all start with xbutton_.
     */
    public static final class dimen {
        private dimen() {}
        public static int activity_horizontal_margin=2131099729;
        public static int activity_vertical_margin=2131099730;
        public static int appbar_padding=2131099731;
        public static int appbar_padding_top=2131099732;
        public static int fab_margin=2131099796;
        public static int xbutton_corner_radius=2131100457;
        /**
         * Each size variant is its own value: large 2131100458, medium 2131100459, small
         * 2131100460. Because names sort alphabetically, comparing these numbers says nothing
         * about which size is bigger.
         */
        public static int xbutton_height_large=2131100458;
        public static int xbutton_height_medium=2131100459;
        public static int xbutton_height_small=2131100460;
        public static int xbutton_shadow_radius=2131100461;
        public static int xbutton_text_large=2131100462;
        public static int xbutton_text_medium=2131100463;
        public static int xbutton_text_small=2131100464;
    }

    /**
     * Drawable entries declared in ASCII name order, with values rising alongside but not
     * contiguously; for example, avatar_user is 2131165309 and background_7seg is 2131165312.
     * Several names differ only by a suffix, and each such name is a distinct entry.
     */
    public static final class drawable {
        private drawable() {}
        public static int addr_icon_black=2131165304;
        public static int addr_icon_dest=2131165305;
        public static int addr_icon_source=2131165306;
        public static int avatar_driver=2131165307;
        public static int avatar_office=2131165308;
        public static int avatar_user=2131165309;
        public static int background_7seg=2131165312;
        public static int background_dialog=2131165313;
        public static int background_field_border=2131165314;
        public static int background_field_container=2131165315;
        public static int background_field_gray=2131165316;
        public static int background_field_green=2131165317;
        public static int background_field_white=2131165318;
        public static int background_pin_digit=2131165319;
        public static int background_rounded_lightgray=2131165320;
        public static int background_rounded_white=2131165321;
        public static int background_snackbar=2131165322;
        public static int background_xdialog=2131165323;
        public static int background_xdialog_rounded_bottom=2131165324;
        public static int background_xdialog_rounded_center=2131165325;
        public static int background_xdialog_rounded_none=2131165326;
        public static int background_xdialog_rounded_top=2131165327;
        public static int background_xmenu_button=2131165328;
        public static int badge_background=2131165329;
        public static int bg_add_button=2131165330;
        public static int bg_address_item=2131165331;
        public static int bg_btn_round=2131165332;
        public static int bg_icon_circle=2131165333;
        public static int bg_round=2131165334;
        public static int bg_round_bottom=2131165335;
        public static int bg_round_up=2131165336;
        public static int bg_rounded_circle_light=2131165337;
        public static int bg_rounded_edittext=2131165338;
        public static int bg_rounded_light=2131165339;
        public static int bg_xs_button_normal=2131165340;
        public static int bg_xs_button_yellow=2131165341;
        /**
         * Each btn_ drawable holds its own value. btn_taxi (2131165359) and btn_taxi_2
         * (2131165360) are separate entries, and ic_taxi, car_taxi_2, marker_taxi and
         * marker_taxi_3 elsewhere in this holder are separate again.
         */
        public static int btn_asas=2131165343;
        public static int btn_bazyaft=2131165344;
        public static int btn_benzin=2131165345;
        public static int btn_havaee=2131165350;
        public static int btn_otoboos=2131165351;
        public static int btn_peyk=2131165352;
        public static int btn_peykino=2131165353;
        public static int btn_postino=2131165354;
        public static int btn_taxi=2131165359;
        public static int btn_taxi_2=2131165360;
        public static int button_background=2131165361;
        public static int car_state_image=2131165362;
        public static int car_taxi_2=2131165363;
        public static int circle_background=2131165364;
        public static int default_image=2131165387;
        public static int dialog_header_bg=2131165398;
        public static int divider_line=2131165399;
        public static int empty_list=2131165401;
        public static int enemad=2131165402;
        public static int error_image=2131165403;
        public static int error_list=2131165404;
        public static int fade_stagger_circles_white=2131165405;
        public static int ic_arrow_back=2131165408;
        public static int ic_arrow_down=2131165410;
        public static int ic_close=2131165419;
        /**
         * ic_launcher_background and ic_launcher_foreground appear in more than one holder.
         * color.ic_launcher_background is 2131034229 against 2131165423 here, and
         * mipmap.ic_launcher_foreground is 2131623937 against 2131165424 here.
         */
        public static int ic_launcher_background=2131165423;
        public static int ic_launcher_foreground=2131165424;
        public static int ic_location=2131165425;
        public static int ic_menu=2131165430;
        public static int ic_message=2131165431;
        public static int ic_mission=2131165433;
        public static int ic_notification=2131165439;
        public static int ic_phone=2131165440;
        public static int ic_refresh=2131165442;
        public static int ic_taxi=2131165444;
        public static int ic_time=2131165445;
        public static int iran_plate=2131165452;
        public static int item_background=2131165453;
        public static int list=2131165454;
        public static int logo=2131165455;
        public static int logoh=2131165456;
        public static int map_image=2131165471;
        /**
         * marker_dest, marker_dest_move and marker_dest_title are three independent values,
         * 2131165472 to 2131165474, as are the three marker_source entries after them. Switching a
         * marker between variants means swapping one field for another.
         */
        public static int marker_dest=2131165472;
        public static int marker_dest_move=2131165473;
        public static int marker_dest_title=2131165474;
        public static int marker_source=2131165475;
        public static int marker_source_move=2131165476;
        public static int marker_source_title=2131165477;
        public static int marker_taxi=2131165478;
        public static int marker_taxi_3=2131165479;
        public static int no_data=2131165528;
        public static int offices=2131165542;
        public static int outline_airplay_24=2131165543;
        public static int plate_background=2131165544;
        public static int reload=2131165545;
        public static int report=2131165546;
        /**
         * The six ripple_rounded_ drawables share color words with color entries, yet each holds a
         * drawable number; ripple_rounded_black here is 2131165547, unrelated to color.black at
         * 2131034145.
         */
        public static int ripple_rounded_black=2131165547;
        public static int ripple_rounded_gray=2131165548;
        public static int ripple_rounded_green=2131165549;
        public static int ripple_rounded_red=2131165550;
        public static int ripple_rounded_white=2131165551;
        public static int ripple_rounded_yellow=2131165552;
        public static int rounded_button=2131165553;
        public static int shimmer_bg=2131165554;
        public static int splash_background=2131165555;
        /**
         * The same name appears under layout with 2131493017, and the similar id viewDrAddressBox
         * holds 2131297103. The drawable entry here is 2131165560, so each holder's field must be
         * used where that kind is expected.
         */
        public static int view_dr_address_list_box=2131165560;
        public static int xedit_border=2131165561;
        public static int xedit_border_white=2131165562;
    }

    /**
     * Twenty-three font entries with consecutive values from 2131230720 to 2131230742, in ASCII
     * name order. Because the order is textual, iran_yekan_xvf_1000 (2131230723) falls between
     * iran_yekan_xvf_100 (2131230722) and iran_yekan_xvf_200 (2131230724). A field's numeric
     * suffix thus predicts nothing about its value or position.
     */
    public static final class font {
        private font() {}
        public static int digital_number=2131230720;
        /**
         * iran_yekan_xvf (2131230721) and iranyekan_xvf (2131230731) differ only by underscores
         * but are separate entries ten apart. Writing one name where the other was meant compiles
         * without complaint and selects a different font entry.
         */
        public static int iran_yekan_xvf=2131230721;
        public static int iran_yekan_xvf_100=2131230722;
        public static int iran_yekan_xvf_1000=2131230723;
        public static int iran_yekan_xvf_200=2131230724;
        public static int iran_yekan_xvf_300=2131230725;
        public static int iran_yekan_xvf_400=2131230726;
        public static int iran_yekan_xvf_500=2131230727;
        public static int iran_yekan_xvf_700=2131230728;
        public static int iran_yekan_xvf_900=2131230729;
        public static int iranyekan=2131230730;
        public static int iranyekan_xvf=2131230731;
        public static int iranyekanwebblackfanum=2131230732;
        public static int iranyekanwebboldfanum=2131230733;
        public static int iranyekanweblightfanum=2131230734;
        public static int iranyekanwebmediumfanum=2131230735;
        public static int iranyekanwebregularfanum=2131230736;
        public static int iranyekanwebthinfanum=2131230737;
        public static int linear_1=2131230738;
        public static int linear_2=2131230739;
        public static int linear_3=2131230740;
        public static int lnr=2131230741;
        public static int seven_segment=2131230742;
    }

    /**
     * View identifiers in strict ASCII name order, where uppercase letters sort before the
     * underscore and the underscore before lowercase; that is why cardRoot precedes card_root and
     * iconWave precedes icon_left. Values rise with declaration order but in irregular steps, so
     * the numbers are usable only as opaque keys read from the named field.
     */
    public static final class id {
        private id() {}
        /**
         * addressDest, addressIcon, addressListBox, addressOrigin and addressPanel hold 2131296328
         * to 2131296332. The values are consecutive here, but nothing in the class links the five
         * ids to each other.
         */
        public static int addressDest=2131296328;
        public static int addressIcon=2131296329;
        public static int addressListBox=2131296330;
        public static int addressOrigin=2131296331;
        public static int addressPanel=2131296332;
        public static int agreeCheckbox=2131296335;
        public static int amountContainer=2131296341;
        public static int angleDown=2131296343;
        public static int angleUp=2131296344;
        /**
         * badgeTab, iconTab, navTab and textTab each come as a numbered set from 1 to 5, for
         * instance navTab1 at 2131296770 to navTab5 at 2131296774. Within a set the values are
         * consecutive, but they are separate fields. Code that walks the tabs should list the
         * fields rather than add the tab number to the first value, which would not follow a
         * reassigned field.
         */
        public static int badgeTab1=2131296358;
        public static int badgeTab2=2131296359;
        public static int badgeTab3=2131296360;
        public static int badgeTab4=2131296361;
        public static int badgeTab5=2131296362;
        public static int banner_container=2131296363;
        /**
         * id.black through id.yellow share names with color entries but hold unrelated numbers:
         * 2131296370 here against 2131034145 for color.black.
         */
        public static int black=2131296370;
        public static int blueBand=2131296372;
        public static int blueBandText=2131296373;
        public static int bodyRoot=2131296374;
        public static int border=2131296375;
        public static int bottom_section=2131296377;
        /**
         * Textual order also sets this run: btn100k 2131296383, btn1m 2131296384, btn200k
         * 2131296385 and btn500k 2131296386. btn1m sits second because the characters 1 then m
         * decide its place, not the figures in the names.
         */
        public static int btn100k=2131296383;
        public static int btn1m=2131296384;
        public static int btn200k=2131296385;
        public static int btn500k=2131296386;
        public static int btnAccept=2131296387;
        public static int btnAcceptPrice=2131296388;
        public static int btnAdd=2131296389;
        public static int btnAddToFavorite=2131296390;
        public static int btnApprove=2131296391;
        public static int btnBack=2131296392;
        public static int btnCall=2131296393;
        public static int btnCancel=2131296394;
        public static int btnCharge=2131296395;
        public static int btnCloneRerquest=2131296396;
        public static int btnClose=2131296397;
        public static int btnConfirm=2131296398;
        public static int btnCreateRequest=2131296399;
        public static int btnDelete=2131296400;
        public static int btnDrag=2131296401;
        public static int btnEdit=2131296402;
        public static int btnEnd=2131296403;
        public static int btnExitStation=2131296404;
        public static int btnFavorite=2131296405;
        public static int btnIcon=2131296406;
        public static int btnMap=2131296407;
        public static int btnNavigate=2131296408;
        public static int btnNewDest=2131296409;
        public static int btnNewOffices=2131296410;
        public static int btnNext=2131296411;
        public static int btnNextDelivery=2131296412;
        public static int btnOk=2131296413;
        public static int btnPay=2131296414;
        public static int btnPayment=2131296415;
        public static int btnPeyk=2131296416;
        public static int btnReject=2131296417;
        public static int btnRemoveFavorite=2131296418;
        public static int btnRetry=2131296419;
        public static int btnSMS=2131296420;
        public static int btnSaveFavorite=2131296421;
        public static int btnSearch=2131296422;
        public static int btnSeen=2131296423;
        public static int btnSelect=2131296424;
        public static int btnSendCode=2131296425;
        public static int btnShowDetail=2131296426;
        public static int btnStart=2131296427;
        public static int btnStations=2131296428;
        public static int btnSubmit=2131296429;
        public static int btnTaxi=2131296430;
        public static int btnTaxiWomen=2131296431;
        public static int btnText=2131296432;
        public static int btnUpdate=2131296433;
        public static int btnUpdateRequest=2131296434;
        public static int btnVanet=2131296435;
        public static int btnVerify=2131296436;
        public static int btnZoomIn=2131296437;
        public static int btnZoomOut=2131296438;
        /**
         * cardRoot (2131296443) and card_root (2131296444) differ only in spelling style but never
         * compare equal, so the spelling chosen decides which entry is meant.
         */
        public static int cardRoot=2131296443;
        public static int card_root=2131296444;
        public static int center=2131296447;
        public static int centerMarker=2131296450;
        public static int centerRow=2131296451;
        public static int checkboxLayout=2131296458;
        public static int colDistance=2131296467;
        public static int colTime=2131296468;
        public static int constraintLayout=2131296474;
        public static int container=2131296475;
        public static int contentContainer=2131296477;
        public static int customBottomNav=2131296487;
        public static int customImage=2131296488;
        public static int customSwitch=2131296490;
        public static int deliveryAddress=2131296498;
        public static int deliveryCompleteInfo=2131296499;
        public static int deliveryDetailList=2131296500;
        public static int deliveryDetailTitle=2131296501;
        public static int deliveryPage=2131296502;
        public static int destCount=2131296510;
        public static int detailForTaxiPeyk=2131296511;
        public static int detailForVanet=2131296512;
        public static int detailPanel=2131296513;
        public static int dialogContainer=2131296514;
        public static int dialogRoot=2131296515;
        public static int dots=2131296525;
        public static int dropdownButton=2131296534;
        public static int editText=2131296541;
        public static int emptyLayout=2131296546;
        public static int emptyView=2131296547;
        public static int errorLayout=2131296553;
        public static int etAddress=2131296555;
        public static int etAmount=2131296556;
        public static int etDescription=2131296557;
        public static int etEmail=2131296558;
        public static int etFirstName=2131296559;
        public static int etLastName=2131296560;
        public static int etMobile=2131296561;
        public static int etName=2131296562;
        public static int etNationalId=2131296563;
        public static int etPhone=2131296564;
        public static int etSearch=2131296565;
        public static int etToken=2131296566;
        public static int fav_baseAddress=2131296571;
        public static int fav_userEditAddress=2131296572;
        public static int fav_xTitle=2131296573;
        public static int favoriteAddressPanel=2131296574;
        public static int fontIcon=2131296587;
        public static int footerButtons=2131296588;
        /**
         * goToDest1 to goToDest4 (2131296596 to 2131296599) and goToSource (2131296600) are five
         * separate ids, and the numbered destinations in this holder stop at 4.
         */
        public static int goToDest1=2131296596;
        public static int goToDest2=2131296597;
        public static int goToDest3=2131296598;
        public static int goToDest4=2131296599;
        public static int goToSource=2131296600;
        public static int gpsStatus=2131296602;
        public static int gray=2131296605;
        public static int green=2131296606;
        public static int groupLogin=2131296607;
        public static int groupVerify=2131296608;
        public static int headerContainer=2131296613;
        public static int headerRoot=2131296614;
        public static int headerView=2131296615;
        public static int iconAddress=2131296625;
        public static int iconArrow=2131296626;
        public static int iconLeft=2131296627;
        public static int iconRight=2131296628;
        public static int iconTab1=2131296629;
        public static int iconTab2=2131296630;
        public static int iconTab3=2131296631;
        public static int iconTab4=2131296632;
        public static int iconTab5=2131296633;
        public static int iconView=2131296634;
        public static int iconWave=2131296635;
        /**
         * icon_left (2131296637) and iconLeft (2131296627) are distinct entries ten apart, and
         * icon_left_text (2131296638) is a third; only the exact field name selects the value.
         */
        public static int icon_left=2131296637;
        public static int icon_left_text=2131296638;
        public static int image=2131296643;
        public static int imageMap=2131296644;
        public static int imageSlider=2131296645;
        public static int imgLogo=2131296647;
        public static int imgSearchIcon=2131296648;
        public static int innerFormLayout=2131296653;
        public static int iranPlateView=2131296656;
        public static int ivDollar=2131296659;
        public static int ivEmpty=2131296660;
        public static int label=2131296663;
        public static int labelCode=2131296664;
        public static int labelMessage=2131296665;
        public static int labelStatus=2131296666;
        public static int labelText=2131296667;
        public static int labelTime=2131296668;
        public static int labelView=2131296669;
        /**
         * large, medium, small and tiny are ids holding 2131296671, 2131296725, 2131296924 and
         * 2131297008. They have no tie to the dimen.xbutton_ size entries or to one another beyond
         * name order.
         */
        public static int large=2131296671;
        public static int layoutAcceptReject=2131296673;
        public static int layoutDestinations=2131296674;
        public static int layoutDoneNext=2131296675;
        public static int layoutLost=2131296676;
        public static int left=2131296677;
        public static int left_container=2131296679;
        public static int llStats=2131296689;
        public static int loadingLayout=2131296690;
        public static int loadingView=2131296691;
        public static int lottie=2131296693;
        public static int main=2131296697;
        public static int mapContainer=2131296698;
        public static int medium=2131296725;
        public static int menuCharge=2131296726;
        public static int menuDeliveryArchive=2131296727;
        public static int menuDesign=2131296728;
        public static int menuMap=2131296729;
        public static int menuProfile=2131296730;
        public static int menuSignout=2131296731;
        public static int menuTransactions=2131296732;
        public static int middle_section=2131296735;
        public static int myLocationButton=2131296768;
        public static int navTab1=2131296770;
        public static int navTab2=2131296771;
        public static int navTab3=2131296772;
        public static int navTab4=2131296773;
        public static int navTab5=2131296774;
        public static int newRequestButton=2131296788;
        public static int noteText=2131296794;
        public static int progress=2131296834;
        public static int progressBar=2131296835;
        public static int progressLine=2131296836;
        public static int progressNextPage=2131296837;
        /**
         * recycler (2131296844) and recyclerView (2131296850) are different ids, and the five
         * recycler-prefixed names between them are distinct again.
         */
        public static int recycler=2131296844;
        public static int recyclerFavorites=2131296845;
        public static int recyclerMissions=2131296846;
        public static int recyclerNewOffices=2131296847;
        public static int recyclerOffices=2131296848;
        public static int recyclerQueued=2131296849;
        public static int recyclerView=2131296850;
        public static int red=2131296851;
        public static int reloadPage=2131296852;
        public static int right=2131296857;
        public static int rightBox=2131296858;
        public static int root=2131296863;
        public static int rootAddress=2131296864;
        public static int rootDeliveryDetails=2131296865;
        public static int rootDeliveryMap=2131296866;
        public static int rootDeliveryPrice=2131296867;
        public static int rootLayout=2131296868;
        public static int rootMultiAddress=2131296869;
        public static int rowFare=2131296871;
        public static int rowRoot=2131296872;
        public static int rvFavorite=2131296875;
        public static int rvResults=2131296876;
        public static int scrollForm=2131296883;
        public static int scroll_area=2131296887;
        public static int searchContainer=2131296889;
        public static int searchOverlay=2131296890;
        public static int sectionStation=2131296901;
        public static int sectionStationSummary=2131296902;
        public static int sectionWorkingSummary=2131296903;
        public static int section_label=2131296904;
        public static int selectedItem=2131296907;
        public static int serviceType=2131296909;
        public static int serviceVehicleTypePanel=2131296910;
        public static int shimmerLayout=2131296913;
        public static int small=2131296924;
        public static int snackbar_root=2131296926;
        public static int snackbar_text=2131296927;
        public static int spGender=2131296932;
        public static int status=2131296951;
        public static int stopTime=2131296953;
        public static int switchFeature=2131296958;
        public static int switchLabel=2131296959;
        /**
         * Four ids use the swtich prefix as spelled here, while switchFeature and switchLabel
         * above use another spelling. Each reference must match its field exactly, since the two
         * spellings are unrelated names to the compiler.
         */
        public static int swtichReturnBack=2131296960;
        public static int swtichglassLoad=2131296961;
        public static int swtichmountainRoute=2131296962;
        public static int swtichtrafficLoad=2131296963;
        public static int taxiReturn=2131296980;
        public static int text=2131296981;
        public static int textTab1=2131296987;
        public static int textTab2=2131296988;
        public static int textTab3=2131296989;
        public static int textTab4=2131296990;
        public static int textTab5=2131296991;
        public static int textValue=2131296993;
        public static int textView=2131296994;
        public static int textViewContent=2131296995;
        public static int text_container=2131296996;
        public static int tiny=2131297008;
        public static int topImage=2131297014;
        public static int topRow=2131297016;
        public static int top_section=2131297017;
        public static int transporterCard=2131297030;
        public static int tvActiveMissionLabel=2131297032;
        public static int tvActiveMissionValue=2131297033;
        public static int tvAddrBaseAddress=2131297034;
        public static int tvAddrTypeName=2131297035;
        public static int tvAddress=2131297036;
        public static int tvAmount=2131297037;
        public static int tvCarCode=2131297038;
        public static int tvDate=2131297039;
        public static int tvDateTime=2131297040;
        public static int tvDialogTitle=2131297041;
        public static int tvEmpty=2131297042;
        public static int tvError=2131297043;
        public static int tvInfo=2131297044;
        public static int tvIran=2131297045;
        public static int tvLabel=2131297046;
        public static int tvLabelDistance=2131297047;
        public static int tvLabelFare=2131297048;
        public static int tvLabelTime=2131297049;
        public static int tvLeftCode=2131297050;
        public static int tvLetter=2131297051;
        public static int tvMessage=2131297052;
        public static int tvName=2131297053;
        public static int tvNewMissionLabel=2131297054;
        public static int tvNewMissionValue=2131297055;
        public static int tvNote=2131297056;
        public static int tvNumber=2131297057;
        public static int tvRegion=2131297058;
        public static int tvRequestNumber=2131297059;
        public static int tvRequestTime=2131297060;
        public static int tvSender=2131297061;
        public static int tvSpacer1=2131297062;
        public static int tvSpacer2=2131297063;
        public static int tvState=2131297064;
        public static int tvStatus=2131297065;
        public static int tvSubtitle=2131297066;
        public static int tvTaximeterLabel=2131297067;
        public static int tvTaximeterValue=2131297068;
        public static int tvTime=2131297069;
        public static int tvTimer=2131297070;
        public static int tvTitle=2131297071;
        public static int tvValue=2131297072;
        public static int tvValueDistance=2131297073;
        public static int tvValueFare=2131297074;
        public static int tvValueTime=2131297075;
        public static int tvVersion=2131297076;
        public static int tvWaiting=2131297077;
        public static int txtAddress=2131297078;
        public static int txtBackground=2131297079;
        public static int txtCode=2131297080;
        public static int txtEmpty=2131297081;
        public static int txtEmptyNew=2131297082;
        public static int txtFrom=2131297083;
        public static int txtOfficeAddress=2131297084;
        public static int txtOfficeName=2131297085;
        public static int txtRequestTime=2131297086;
        public static int txtSearch=2131297087;
        public static int txtStatus=2131297088;
        public static int txtTitle=2131297089;
        public static int txtTo=2131297090;
        public static int userCard=2131297096;
        public static int user_details=2131297097;
        public static int user_image=2131297098;
        public static int user_name=2131297099;
        public static int viewAcceptSection=2131297102;
        public static int viewDrAddressBox=2131297103;
        public static int viewDrDeliveryRequestPage=2131297104;
        public static int viewDrDetailList=2131297105;
        public static int viewDrServicetype=2131297106;
        public static int viewEditSection=2131297107;
        /**
         * viewPager (2131297108) and view_pager (2131297110) are separate entries and never
         * interchangeable.
         */
        public static int viewPager=2131297108;
        public static int view_pager=2131297110;
        public static int walletBalance=2131297119;
        public static int white=2131297121;
        public static int wsStatus=2131297129;
        public static int xAddToFavorite=2131297130;
        public static int xAddressBox=2131297131;
        public static int xAddressComplete=2131297132;
        public static int xAssistanceSelect=2131297133;
        public static int xDeliveryButtons=2131297134;
        public static int xDeliveryDetail=2131297135;
        public static int xDeliveryDetailList=2131297136;
        public static int xDeliveryFinStatus=2131297137;
        public static int xDeliveryForm=2131297138;
        public static int xDeliveryMapStatus=2131297139;
        public static int xDeliveryMessage=2131297140;
        public static int xDeliveryPrice=2131297141;
        public static int xDeliveryStatus=2131297142;
        public static int xDeliveryVehicleInfo=2131297143;
        public static int xDeliveryView=2131297144;
        public static int xDetail=2131297145;
        public static int xDetailReturn=2131297146;
        public static int xDetailStopTime=2131297147;
        public static int xDriver=2131297148;
        public static int xEditAddrUserAddress=2131297149;
        public static int xFavoriteTitle=2131297150;
        public static int xFieldStatusStationName=2131297151;
        public static int xFiledStatusStationDriverOrder=2131297152;
        public static int xFiledStatusStationTime=2131297153;
        public static int xFiledStatusStationTotalDrivers=2131297154;
        public static int xFiledStatusWorkingOffice=2131297155;
        public static int xFiledStatusWorkingState=2131297156;
        public static int xFiledStatusWorkingTime=2131297157;
        public static int xFontState=2131297158;
        public static int xImageDetail=2131297159;
        public static int xLabelPrice=2131297160;
        public static int xMapAddress=2131297161;
        public static int xMapNeshan=2131297162;
        public static int xMenuAir=2131297163;
        public static int xMenuBazyaft=2131297164;
        public static int xMenuBenzinyab=2131297165;
        public static int xMenuOtoboos=2131297166;
        public static int xMenuPeykino=2131297167;
        public static int xMenuPostino=2131297168;
        public static int xMenuTaxiRequest=2131297169;
        public static int xMenuVanet=2131297170;
        public static int xOffice=2131297171;
        public static int xReturnBack=2131297172;
        public static int xSearchView=2131297173;
        public static int xSelectOffice=2131297174;
        public static int xService=2131297175;
        public static int xServiceTimeSelect=2131297176;
        public static int xServiceVehicleType=2131297177;
        public static int xStateText=2131297178;
        public static int xTitle=2131297179;
        public static int xTotalMissions=2131297180;
        public static int xWaitTimeSelect=2131297181;
        /**
         * xlinkTextView and xlinkTextViewVerify, like groupLogin and groupVerify above, are paired
         * names with distinct values, here 2131297184 and 2131297185.
         */
        public static int xlinkTextView=2131297184;
        public static int xlinkTextViewVerify=2131297185;
        public static int xselect_root=2131297186;
        public static int yellow=2131297187;
    }

    /**
     * Layout entries in ASCII name order, grouped by the prefixes activity_, dialog_, fragment_,
     * item_ and view_; within view_, the view_dr_ and view_x names form two separate runs. Values
     * rise with order but jump between prefixes, for example from activity_transactions at
     * 2131492903 to dialog_add_to_favorite at 2131492920.
     */
    public static final class layout {
        private layout() {}
        public static int activity_charge=2131492892;
        public static int activity_delivery_archive=2131492893;
        public static int activity_design=2131492894;
        public static int activity_login=2131492895;
        public static int activity_main=2131492896;
        public static int activity_map=2131492897;
        public static int activity_office=2131492898;
        public static int activity_profile=2131492899;
        public static int activity_request=2131492900;
        public static int activity_setting=2131492901;
        public static int activity_splash=2131492902;
        public static int activity_transactions=2131492903;
        public static int dialog_add_to_favorite=2131492920;
        public static int dialog_address_complete_box=2131492921;
        public static int dialog_address_list_box=2131492922;
        public static int dialog_delivery=2131492923;
        /**
         * dialog_delivery_detail_update (2131492924) and view_xdelivery_detail_update (2131493037)
         * share most of their name but are separate layout entries.
         */
        public static int dialog_delivery_detail_update=2131492924;
        public static int dialog_delivery_dr_detail_list_form=2131492925;
        public static int dialog_delivery_dr_transporters=2131492926;
        public static int dialog_driver=2131492927;
        public static int dialog_online_map=2131492928;
        public static int dialog_routing=2131492929;
        public static int dialog_search=2131492930;
        public static int dialog_select_address_map=2131492931;
        public static int dialog_station=2131492932;
        public static int fragment_alert=2131492933;
        public static int fragment_delivery=2131492934;
        public static int fragment_favorite=2131492935;
        public static int fragment_home=2131492936;
        public static int fragment_main=2131492937;
        public static int fragment_menu=2131492939;
        public static int fragment_mission=2131492940;
        public static int fragment_office_new=2131492941;
        public static int item_delivery=2131492945;
        public static int item_notif_row=2131492946;
        public static int item_office_new=2131492947;
        public static int item_station_row=2131492948;
        public static int item_station_user_row=2131492949;
        public static int item_transporter_row=2131492950;
        public static int view_add_to_favorite=2131493014;
        public static int view_dr_address=2131493015;
        public static int view_dr_address_list_additem=2131493016;
        /**
         * Shares its full name with drawable.view_dr_address_list_box, but the numbers differ:
         * 2131493017 here against 2131165560 there, so the holder chosen decides which one a
         * caller gets.
         */
        public static int view_dr_address_list_box=2131493017;
        public static int view_dr_address_list_row=2131493018;
        public static int view_dr_addressbox=2131493019;
        public static int view_dr_addresscomplete_list_box=2131493020;
        public static int view_dr_addresscomplete_list_item=2131493021;
        public static int view_dr_delivery_request_page=2131493022;
        public static int view_dr_detaillist_form=2131493023;
        public static int view_dr_servicetype=2131493024;
        public static int view_dr_xdelivery_complete_info=2131493025;
        public static int view_dr_xdelivery_detail_list=2131493026;
        public static int view_header=2131493027;
        /**
         * view_xaddress, view_xaddress_complete and view_xaddressbox sort in that order because
         * the underscore comes before b in ASCII; view_dr_address and view_dr_addressbox above
         * follow the same rule.
         */
        public static int view_xaddress=2131493028;
        public static int view_xaddress_complete=2131493029;
        public static int view_xaddressbox=2131493030;
        public static int view_xbutton=2131493031;
        public static int view_xcarplate=2131493032;
        public static int view_xchecklist_row=2131493033;
        public static int view_xdelivery_buttons=2131493034;
        public static int view_xdelivery_detail=2131493035;
        public static int view_xdelivery_detail_list=2131493036;
        public static int view_xdelivery_detail_update=2131493037;
        public static int view_xdelivery_fin_status=2131493038;
        public static int view_xdelivery_form=2131493039;
        public static int view_xdelivery_item=2131493040;
        public static int view_xdelivery_map=2131493041;
        public static int view_xdelivery_message=2131493042;
        public static int view_xdelivery_price=2131493043;
        public static int view_xdelivery_status=2131493044;
        public static int view_xdelivery_vehicle_info=2131493045;
        public static int view_xdetail_item=2131493046;
        public static int view_xdialog=2131493047;
        public static int view_xedit=2131493048;
        public static int view_xfavorite_item=2131493049;
        public static int view_xfield_status=2131493050;
        public static int view_xgis_search=2131493051;
        public static int view_xgis_search_row=2131493052;
        public static int view_xlabel_status=2131493053;
        public static int view_xmap_address=2131493054;
        public static int view_xmap_neshan=2131493055;
        public static int view_xmenu_button=2131493056;
        public static int view_xmenu_item=2131493057;
        public static int view_xnotification_summary=2131493058;
        public static int view_xpin_digit=2131493059;
        public static int view_xselect=2131493060;
        public static int view_xselect_dialog=2131493061;
        public static int view_xslider_banner=2131493062;
        public static int view_xslider_banner_item=2131493063;
        public static int view_xsnackbar=2131493064;
        public static int view_xsq_button=2131493065;
        public static int view_xswitch=2131493066;
        public static int view_xtaximeter=2131493067;
        public static int view_xtransaction_row=2131493068;
        public static int view_xusercard=2131493069;
        public static int view_xwallet_balance=2131493070;
    }

    /**
     * Three launcher entries; ic_launcher_foreground here (2131623937) is distinct from
     * drawable.ic_launcher_foreground (2131165424).
     */
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher=2131623936;
        public static int ic_launcher_foreground=2131623937;
        public static int ic_launcher_round=2131623938;
    }

    /**
     * Five raw entries with consecutive values 2131755008 to 2131755012, in name order, each read
     * by its own name.
     */
    public static final class raw {
        private raw() {}
        public static int cancel=2131755008;
        public static int draccept=2131755009;
        public static int finish=2131755010;
        public static int neshan=2131755011;
        public static int traccept=2131755012;
    }

    /**
     * String entries in ASCII name order. The font_icon_ run holds forty-four consecutive values,
     * from 2131820616 for font_icon_address_book to 2131820659 for font_icon_wallet, one per icon
     * name.
     */
    public static final class string {
        private string() {}
        public static int app_company_name=2131820572;
        public static int app_name=2131820573;
        public static int back=2131820575;
        public static int font_icon_address_book=2131820616;
        public static int font_icon_angle_down=2131820617;
        public static int font_icon_angle_left=2131820618;
        public static int font_icon_angle_right=2131820619;
        public static int font_icon_angle_up=2131820620;
        public static int font_icon_archive=2131820621;
        public static int font_icon_bell=2131820622;
        public static int font_icon_bill_wave=2131820623;
        public static int font_icon_boxes=2131820624;
        public static int font_icon_bullseye=2131820625;
        public static int font_icon_circle_checked=2131820626;
        public static int font_icon_circle_warning=2131820627;
        public static int font_icon_clock=2131820628;
        public static int font_icon_comments=2131820629;
        public static int font_icon_config=2131820630;
        public static int font_icon_cross_hair=2131820631;
        public static int font_icon_edit=2131820632;
        public static int font_icon_envelope_square=2131820633;
        public static int font_icon_hand_to_hand=2131820634;
        public static int font_icon_home=2131820635;
        public static int font_icon_location_arrow=2131820636;
        public static int font_icon_map_pin=2131820637;
        public static int font_icon_menu=2131820638;
        public static int font_icon_minus=2131820639;
        public static int font_icon_minus_circle=2131820640;
        public static int font_icon_money_bill_wave=2131820641;
        public static int font_icon_peyk=2131820642;
        public static int font_icon_phone_volume=2131820643;
        public static int font_icon_plus=2131820644;
        public static int font_icon_plus_circle=2131820645;
        public static int font_icon_post=2131820646;
        public static int font_icon_search=2131820647;
        public static int font_icon_sign_out=2131820648;
        public static int font_icon_sliders_h=2131820649;
        public static int font_icon_source_tree=2131820650;
        public static int font_icon_star=2131820651;
        public static int font_icon_stopwatch=2131820652;
        public static int font_icon_store_alt=2131820653;
        public static int font_icon_stream=2131820654;
        public static int font_icon_taxi=2131820655;
        public static int font_icon_trash=2131820656;
        public static int font_icon_user_edit=2131820657;
        public static int font_icon_vanet=2131820658;
        public static int font_icon_wallet=2131820659;
        /**
         * tab_text_1 and tab_text_2 are the only numbered tab strings here, while the id holder
         * has numbered tab sets running to 5. This class ties no string to any tab id.
         */
        public static int tab_text_1=2131820777;
        public static int tab_text_2=2131820778;
        /**
         * title_activity_design and title_activity_main are string entries. The layout holder's
         * activity_design and activity_main are different numbers, 2131492894 and 2131492896.
         */
        public static int title_activity_design=2131820779;
        public static int title_activity_main=2131820780;
    }

    /**
     * Style entries in name order, with the parts of each name joined by underscores. Values rise
     * but with wide jumps, from 2131886201 for the first entry to 2131886842 for the last.
     */
    public static final class style {
        private style() {}
        public static int Base_Theme_Sohapeyk=2131886201;
        public static int CircleImage=2131886372;
        public static int CustomDialogTheme=2131886373;
        /**
         * DialogSlideAnimation and the four FastBottomSheet entries after it, 2131886374 to
         * 2131886378, are each distinct. FastBottomSheetAnimation and
         * FastBottomSheetDialogAnimation differ only by the inner word Dialog.
         */
        public static int DialogSlideAnimation=2131886374;
        public static int FastBottomSheetAnimation=2131886375;
        public static int FastBottomSheetDialog=2131886376;
        public static int FastBottomSheetDialogAnimation=2131886377;
        public static int FastBottomSheetDialogTheme=2131886378;
        public static int FontIconLinear=2131886379;
        public static int HintAppearance=2131886380;
        public static int Theme_Sohapeyk=2131886720;
        public static int Theme_Sohapeyk_AppBarOverlay=2131886721;
        public static int Theme_Sohapeyk_NoActionBar=2131886722;
        public static int Theme_Sohapeyk_PopupOverlay=2131886723;
        /**
         * Two splash theme entries exist, this one at 2131886724 and Theme_Splash at 2131886725.
         * They sort apart by name and are not interchangeable.
         */
        public static int Theme_Sohapeyk_Splash=2131886724;
        public static int Theme_Splash=2131886725;
        public static int TransparentBottomSheet=2131886840;
        /**
         * Widget_App_XEdit and Widget_App_XEdit_EditText are separate entries, 2131886841 and
         * 2131886842.
         */
        public static int Widget_App_XEdit=2131886841;
        public static int Widget_App_XEdit_EditText=2131886842;
    }

    /**
     * Holds one int array and the index constants that name its positions. The array lists
     * identifiers and the constants say where each sits, so the two must change together.
     */
    public static final class styleable {
        private styleable() {}
        /**
         * Thirty-six entries in ascending order. Position 0 holds 16843296, the entry named by
         * XAttributes_android_inputType, and positions 1 to 35 repeat attr.x_align through
         * attr.x_title exactly. The array is public, static and mutable, so an element write is
         * seen by every reader, and changing its length or order moves what each XAttributes_*
         * index refers to.
         */
        public static int[] XAttributes={
            16843296, 2130904404, 2130904405, 2130904406, 2130904407, 2130904408,
            2130904409, 2130904410, 2130904411, 2130904412, 2130904413, 2130904414,
            2130904415, 2130904416, 2130904417, 2130904418, 2130904419, 2130904420,
            2130904421, 2130904422, 2130904423, 2130904424, 2130904425, 2130904426,
            2130904427, 2130904428, 2130904429, 2130904430, 2130904431, 2130904432,
            2130904433, 2130904434, 2130904435, 2130904436, 2130904437, 2130904438
        };
        /**
         * Index constants are positions in XAttributes, not identifiers. android_inputType takes
         * position 0, and each x_ entry's index is one more than its rank in the attr holder.
         * Inserting an entry in the middle of the array means renumbering every index after it;
         * otherwise a lookup by index returns a neighbouring attribute.
         */
        public static int XAttributes_android_inputType=0;
        public static int XAttributes_x_align=1;
        public static int XAttributes_x_background_color=2;
        public static int XAttributes_x_badge=3;
        public static int XAttributes_x_button_color=4;
        public static int XAttributes_x_checked=5;
        public static int XAttributes_x_color=6;
        public static int XAttributes_x_custom_color=7;
        public static int XAttributes_x_custom_size=8;
        public static int XAttributes_x_disabled=9;
        public static int XAttributes_x_expandable=10;
        /**
         * Worked example: XAttributes_x_icon is 11, and XAttributes[11] is 2130904414, which
         * equals attr.x_icon. Using attr.x_icon itself as the index would be far out of range for
         * a 36-element array.
         */
        public static int XAttributes_x_icon=11;
        public static int XAttributes_x_icon_color=12;
        public static int XAttributes_x_icon_font_family=13;
        public static int XAttributes_x_icon_position=14;
        public static int XAttributes_x_icon_size=15;
        public static int XAttributes_x_image=16;
        public static int XAttributes_x_is_enable=17;
        public static int XAttributes_x_is_loading=18;
        public static int XAttributes_x_label=19;
        public static int XAttributes_x_label_background=20;
        public static int XAttributes_x_label_style=21;
        public static int XAttributes_x_length=22;
        public static int XAttributes_x_loading_type=23;
        public static int XAttributes_x_place_holder=24;
        public static int XAttributes_x_placeholder_image=25;
        public static int XAttributes_x_shadow=26;
        public static int XAttributes_x_show_back=27;
        public static int XAttributes_x_show_logo=28;
        public static int XAttributes_x_size=29;
        public static int XAttributes_x_sub_title=30;
        public static int XAttributes_x_switch=31;
        public static int XAttributes_x_text=32;
        /**
         * XAttributes_x_text_color is 33, and XAttributes[33] is 2130904436, the value of
         * attr.x_text_color.
         */
        public static int XAttributes_x_text_color=33;
        public static int XAttributes_x_text_size=34;
        /**
         * The last index, 35, is the array length minus one, so the valid indexes run from 0 to 35
         * with no gaps and no duplicates.
         */
        public static int XAttributes_x_title=35;
    }

    /**
     * Four xml entries with consecutive values 2132017152 to 2132017155, in name order.
     */
    public static final class xml {
        private xml() {}
        public static int backup_rules=2132017152;
        public static int data_extraction_rules=2132017153;
        public static int file_paths=2132017154;
        public static int network_security_config=2132017155;
    }
}
