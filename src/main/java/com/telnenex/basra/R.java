package com.telnenex.basra;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 2131099684;

    public static int ffd700 = 2131099768;

    public static int purple_200 = 2131100446;

    public static int purple_500 = 2131100447;

    public static int purple_700 = 2131100448;

    public static int teal_200 = 2131100465;

    public static int teal_700 = 2131100466;

    public static int white = 2131100510;

    private color() {}
  }

  public static final class dimen {
    public static int _10dp = 2131165186;

    public static int _11dp = 2131165188;

    public static int _12dp = 2131165190;

    public static int _12sp = 2131165191;

    public static int _20dp = 2131165201;

    public static int _25dp = 2131165205;

    public static int _340dp = 2131165210;

    public static int _380dp = 2131165212;

    public static int _40dp = 2131165214;

    public static int _4dp = 2131165215;

    public static int _50dp = 2131165216;

    public static int _6dp = 2131165223;

    public static int card_table_marg = 2131165321;

    public static int card_table_marg_h = 2131165322;

    public static int fab_margin = 2131165386;

    public static int h_player_card = 2131165391;

    public static int h_player_card_pl_h = 2131165392;

    public static int h_player_card_t = 2131165393;

    public static int h_player_card_tarn = 2131165394;

    public static int h_player_cards_pl_w = 2131165395;

    public static int margen_top_down = 2131165806;

    public static int w_player_card = 2131166108;

    public static int w_player_cards_t = 2131166109;

    public static int w_player_cards_tarn = 2131166110;

    private dimen() {}
  }

  public static final class drawable {
    public static int b_click = 2131230848;

    public static int b_t = 2131230849;

    public static int b_target = 2131230850;

    public static int back_score = 2131230855;

    public static int basra_tint = 2131230864;

    public static int c_10_b = 2131230906;

    public static int c_10_d = 2131230907;

    public static int c_10_h = 2131230908;

    public static int c_10_s = 2131230909;

    public static int c_11_b = 2131230910;

    public static int c_11_d = 2131230911;

    public static int c_11_h = 2131230912;

    public static int c_11_s = 2131230913;

    public static int c_12_b = 2131230914;

    public static int c_12_d = 2131230915;

    public static int c_12_h = 2131230916;

    public static int c_12_s = 2131230917;

    public static int c_13_b = 2131230918;

    public static int c_13_d = 2131230919;

    public static int c_13_h = 2131230920;

    public static int c_13_s = 2131230921;

    public static int c_1_b = 2131230922;

    public static int c_1_d = 2131230923;

    public static int c_1_h = 2131230924;

    public static int c_1_s = 2131230925;

    public static int c_2_b = 2131230926;

    public static int c_2_d = 2131230927;

    public static int c_2_h = 2131230928;

    public static int c_2_s = 2131230929;

    public static int c_3_b = 2131230930;

    public static int c_3_d = 2131230931;

    public static int c_3_h = 2131230932;

    public static int c_3_s = 2131230933;

    public static int c_4_b = 2131230934;

    public static int c_4_d = 2131230935;

    public static int c_4_h = 2131230936;

    public static int c_4_s = 2131230937;

    public static int c_5_b = 2131230938;

    public static int c_5_d = 2131230939;

    public static int c_5_h = 2131230940;

    public static int c_5_s = 2131230941;

    public static int c_6_b = 2131230942;

    public static int c_6_d = 2131230943;

    public static int c_6_h = 2131230944;

    public static int c_6_s = 2131230945;

    public static int c_7_b = 2131230946;

    public static int c_7_d = 2131230947;

    public static int c_7_h = 2131230948;

    public static int c_7_s = 2131230949;

    public static int c_8_b = 2131230950;

    public static int c_8_d = 2131230951;

    public static int c_8_h = 2131230952;

    public static int c_8_s = 2131230953;

    public static int c_9_b = 2131230954;

    public static int c_9_d = 2131230955;

    public static int c_9_h = 2131230956;

    public static int c_9_s = 2131230957;

    public static int click_order = 2131230980;

    public static int cover_black = 2131231018;

    public static int cover_red = 2131231019;

    public static int d_click = 2131231022;

    public static int d_t = 2131231023;

    public static int d_target = 2131231024;

    public static int empty_card = 2131231035;

    public static int h_click = 2131231050;

    public static int h_t = 2131231051;

    public static int h_target = 2131231052;

    public static int ic_launcher_background = 2131231106;

    public static int ic_launcher_foreground = 2131231107;

    public static int joker_black = 2131231123;

    public static int joker_red = 2131231124;

    public static int s_click = 2131231218;

    public static int s_t = 2131231219;

    public static int s_target = 2131231220;

    private drawable() {}
  }

  public static final class id {
    public static int basra_rel_table = 2131361921;

    public static int basramain_rel = 2131361922;

    public static int card_tarneeb_table = 2131361968;

    public static int down_tarneeb = 2131362058;

    public static int grid_layout_table = 2131362135;

    public static int helpe_type_tarneeb = 2131362144;

    public static int left_tarneeb = 2131362238;

    public static int main_basra_cardView = 2131362270;

    public static int order_10 = 2131362388;

    public static int order_11 = 2131362389;

    public static int order_12 = 2131362390;

    public static int order_13 = 2131362391;

    public static int order_7 = 2131362392;

    public static int order_8 = 2131362393;

    public static int order_9 = 2131362394;

    public static int order_div_tarneeb = 2131362395;

    public static int order_div_tarneeb2 = 2131362396;

    public static int order_pass = 2131362397;

    public static int p1_all_score = 2131362401;

    public static int p1_basra_rel = 2131362402;

    public static int p1_basra_text = 2131362403;

    public static int p1_lasthand = 2131362406;

    public static int p1_score = 2131362409;

    public static int p1_tarneeb_rel = 2131362410;

    public static int p1_tarneeb_score = 2131362411;

    public static int p1_tarneeb_target = 2131362412;

    public static int p2_all_score = 2131362416;

    public static int p2_basra_rel = 2131362417;

    public static int p2_basra_text = 2131362418;

    public static int p2_lasthand = 2131362421;

    public static int p2_score = 2131362424;

    public static int p2_tarneeb_rel = 2131362425;

    public static int p2_tarneeb_score = 2131362426;

    public static int p2_tarneeb_target = 2131362427;

    public static int p3_all_score = 2131362431;

    public static int p3_lasthand = 2131362432;

    public static int p3_tarneeb_rel = 2131362433;

    public static int p3_tarneeb_score = 2131362434;

    public static int p3_tarneeb_target = 2131362435;

    public static int p4_all_score = 2131362436;

    public static int p4_lasthand = 2131362437;

    public static int p4_tarneeb_rel = 2131362438;

    public static int p4_tarneeb_score = 2131362439;

    public static int p4_tarneeb_target = 2131362440;

    public static int rel_tarneeb_main = 2131362509;

    public static int rel_tarneeb_table = 2131362510;

    public static int right_tarneeb = 2131362528;

    public static int table_b = 2131362641;

    public static int table_d = 2131362642;

    public static int table_h = 2131362643;

    public static int table_s = 2131362644;

    public static int text_order_main = 2131362695;

    public static int text_target_tarneeb = 2131362700;

    public static int translateXAnim = 2131362734;

    public static int translateYAnim = 2131362735;

    public static int type_b_t = 2131362742;

    public static int type_d_t = 2131362743;

    public static int type_h_t = 2131362744;

    public static int type_s_t = 2131362745;

    public static int up_tarneeb = 2131362750;

    public static int viewp2 = 2131362775;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 2131558428;

    public static int fragment_basra = 2131558466;

    public static int fragment_tarneeb = 2131558475;

    public static int tarneeb_order = 2131558605;

    public static int type_alert = 2131558608;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131755008;

    public static int ic_launcher_round = 2131755010;

    private mipmap() {}
  }

  public static final class string {
    public static int _10 = 2131951618;

    public static int _11 = 2131951619;

    public static int _12 = 2131951620;

    public static int _13 = 2131951621;

    public static int _1_basra = 2131951622;

    public static int _7 = 2131951623;

    public static int _8 = 2131951624;

    public static int _9 = 2131951625;

    public static int app_name = 2131951668;

    public static int choose_your_order = 2131951711;

    private string() {}
  }

  public static final class style {
    public static int Theme_Basra = 2132017747;

    public static int Theme_Basra_AppBarOverlay = 2132017748;

    public static int Theme_Basra_NoActionBar = 2132017749;

    public static int Theme_Basra_PopupOverlay = 2132017750;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2132148224;

    public static int data_extraction_rules = 2132148225;

    private xml() {}
  }
}
