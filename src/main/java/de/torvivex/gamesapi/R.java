package de.torvivex.gamesapi;

public final class R {
	private R() {}

	public static final class anim {
		private anim() {}
		public static final int fade_in = 0x7f01000c;
		public static final int fade_out = 0x7f01000d;
	}

	public static final class dimen {
		private dimen() {}
		public static final int activity_horizontal_margin = 0x7f06004b;
	}

	public static final class drawable {
		private drawable() {}
		public static final int background_warning_connection = 0x7f070073;
		public static final int custom_progress = 0x7f07008a;
		public static final int custom_progress_1 = 0x7f07008b;
		public static final int custom_progress_2 = 0x7f07008c;
		public static final int custom_progress_3 = 0x7f07008d;
		public static final int custom_progress_4 = 0x7f07008e;
		public static final int flag_ad = 0x7f070090;
		public static final int flag_ae = 0x7f070091;
		public static final int flag_af = 0x7f070092;
		public static final int flag_ag = 0x7f070093;
		public static final int flag_ai = 0x7f070094;
		public static final int flag_al = 0x7f070095;
		public static final int flag_am = 0x7f070096;
		public static final int flag_an = 0x7f070097;
		public static final int flag_ao = 0x7f070098;
		public static final int flag_ar = 0x7f070099;
		public static final int flag_as = 0x7f07009a;
		public static final int flag_at = 0x7f07009b;
		public static final int flag_au = 0x7f07009c;
		public static final int flag_aw = 0x7f07009d;
		public static final int flag_az = 0x7f07009e;
		public static final int flag_ba = 0x7f07009f;
		public static final int flag_bb = 0x7f0700a0;
		public static final int flag_bd = 0x7f0700a1;
		public static final int flag_be = 0x7f0700a2;
		public static final int flag_bf = 0x7f0700a3;
		public static final int flag_bg = 0x7f0700a4;
		public static final int flag_bh = 0x7f0700a5;
		public static final int flag_bi = 0x7f0700a6;
		public static final int flag_bj = 0x7f0700a7;
		public static final int flag_bm = 0x7f0700a8;
		public static final int flag_bn = 0x7f0700a9;
		public static final int flag_bo = 0x7f0700aa;
		public static final int flag_br = 0x7f0700ab;
		public static final int flag_bs = 0x7f0700ac;
		public static final int flag_bt = 0x7f0700ad;
		public static final int flag_bv = 0x7f0700ae;
		public static final int flag_bw = 0x7f0700af;
		public static final int flag_by = 0x7f0700b0;
		public static final int flag_bz = 0x7f0700b1;
		public static final int flag_ca = 0x7f0700b2;
		public static final int flag_cc = 0x7f0700b3;
		public static final int flag_cd = 0x7f0700b4;
		public static final int flag_cf = 0x7f0700b5;
		public static final int flag_ch = 0x7f0700b6;
		public static final int flag_ci = 0x7f0700b7;
		public static final int flag_ck = 0x7f0700b8;
		public static final int flag_cl = 0x7f0700b9;
		public static final int flag_cm = 0x7f0700ba;
		public static final int flag_cn = 0x7f0700bb;
		public static final int flag_co = 0x7f0700bc;
		public static final int flag_cr = 0x7f0700bd;
		public static final int flag_cu = 0x7f0700be;
		public static final int flag_cv = 0x7f0700bf;
		public static final int flag_cx = 0x7f0700c0;
		public static final int flag_cy = 0x7f0700c1;
		public static final int flag_cz = 0x7f0700c2;
		public static final int flag_de = 0x7f0700c3;
		public static final int flag_dj = 0x7f0700c4;
		public static final int flag_dk = 0x7f0700c5;
		public static final int flag_dm = 0x7f0700c6;
		public static final int flag_do = 0x7f0700c7;
		public static final int flag_dz = 0x7f0700c8;
		public static final int flag_ec = 0x7f0700c9;
		public static final int flag_ee = 0x7f0700ca;
		public static final int flag_eg = 0x7f0700cb;
		public static final int flag_er = 0x7f0700cc;
		public static final int flag_es = 0x7f0700cd;
		public static final int flag_et = 0x7f0700ce;
		public static final int flag_eu = 0x7f0700cf;
		public static final int flag_fi = 0x7f0700d0;
		public static final int flag_fj = 0x7f0700d1;
		public static final int flag_fk = 0x7f0700d2;
		public static final int flag_fm = 0x7f0700d3;
		public static final int flag_fo = 0x7f0700d4;
		public static final int flag_fr = 0x7f0700d5;
		public static final int flag_ga = 0x7f0700d6;
		public static final int flag_gb = 0x7f0700d7;
		public static final int flag_gd = 0x7f0700d8;
		public static final int flag_ge = 0x7f0700d9;
		public static final int flag_gg = 0x7f0700da;
		public static final int flag_gh = 0x7f0700db;
		public static final int flag_gi = 0x7f0700dc;
		public static final int flag_gl = 0x7f0700dd;
		public static final int flag_gm = 0x7f0700de;
		public static final int flag_gn = 0x7f0700df;
		public static final int flag_gq = 0x7f0700e0;
		public static final int flag_gr = 0x7f0700e1;
		public static final int flag_gs = 0x7f0700e2;
		public static final int flag_gt = 0x7f0700e3;
		public static final int flag_gu = 0x7f0700e4;
		public static final int flag_gw = 0x7f0700e5;
		public static final int flag_gy = 0x7f0700e6;
		public static final int flag_hk = 0x7f0700e7;
		public static final int flag_hn = 0x7f0700e8;
		public static final int flag_hr = 0x7f0700e9;
		public static final int flag_ht = 0x7f0700ea;
		public static final int flag_hu = 0x7f0700eb;
		public static final int flag_id = 0x7f0700ec;
		public static final int flag_ie = 0x7f0700ed;
		public static final int flag_il = 0x7f0700ee;
		public static final int flag_im = 0x7f0700ef;
		public static final int flag_in = 0x7f0700f0;
		public static final int flag_io = 0x7f0700f1;
		public static final int flag_iq = 0x7f0700f2;
		public static final int flag_ir = 0x7f0700f3;
		public static final int flag_is = 0x7f0700f4;
		public static final int flag_it = 0x7f0700f5;
		public static final int flag_jm = 0x7f0700f6;
		public static final int flag_jo = 0x7f0700f7;
		public static final int flag_jp = 0x7f0700f8;
		public static final int flag_ke = 0x7f0700f9;
		public static final int flag_kg = 0x7f0700fa;
		public static final int flag_kh = 0x7f0700fb;
		public static final int flag_ki = 0x7f0700fc;
		public static final int flag_km = 0x7f0700fd;
		public static final int flag_kn = 0x7f0700fe;
		public static final int flag_kp = 0x7f0700ff;
		public static final int flag_kr = 0x7f070100;
		public static final int flag_kw = 0x7f070101;
		public static final int flag_ky = 0x7f070102;
		public static final int flag_kz = 0x7f070103;
		public static final int flag_la = 0x7f070104;
		public static final int flag_lb = 0x7f070105;
		public static final int flag_lc = 0x7f070106;
		public static final int flag_li = 0x7f070107;
		public static final int flag_lk = 0x7f070108;
		public static final int flag_lr = 0x7f070109;
		public static final int flag_ls = 0x7f07010a;
		public static final int flag_lt = 0x7f07010b;
		public static final int flag_lu = 0x7f07010c;
		public static final int flag_lv = 0x7f07010d;
		public static final int flag_ly = 0x7f07010e;
		public static final int flag_ma = 0x7f07010f;
		public static final int flag_mc = 0x7f070110;
		public static final int flag_md = 0x7f070111;
		public static final int flag_me = 0x7f070112;
		public static final int flag_mg = 0x7f070113;
		public static final int flag_mh = 0x7f070114;
		public static final int flag_mk = 0x7f070115;
		public static final int flag_ml = 0x7f070116;
		public static final int flag_mm = 0x7f070117;
		public static final int flag_mn = 0x7f070118;
		public static final int flag_mo = 0x7f070119;
		public static final int flag_mp = 0x7f07011a;
		public static final int flag_mr = 0x7f07011b;
		public static final int flag_ms = 0x7f07011c;
		public static final int flag_mt = 0x7f07011d;
		public static final int flag_mu = 0x7f07011e;
		public static final int flag_mv = 0x7f07011f;
		public static final int flag_mw = 0x7f070120;
		public static final int flag_mx = 0x7f070121;
		public static final int flag_my = 0x7f070122;
		public static final int flag_mz = 0x7f070123;
		public static final int flag_na = 0x7f070124;
		public static final int flag_ne = 0x7f070125;
		public static final int flag_nf = 0x7f070126;
		public static final int flag_ng = 0x7f070127;
		public static final int flag_ni = 0x7f070128;
		public static final int flag_nl = 0x7f070129;
		public static final int flag_no = 0x7f07012a;
		public static final int flag_none = 0x7f07012b;
		public static final int flag_np = 0x7f07012c;
		public static final int flag_nr = 0x7f07012d;
		public static final int flag_nu = 0x7f07012e;
		public static final int flag_nz = 0x7f07012f;
		public static final int flag_om = 0x7f070130;
		public static final int flag_pa = 0x7f070131;
		public static final int flag_pe = 0x7f070132;
		public static final int flag_pf = 0x7f070133;
		public static final int flag_pg = 0x7f070134;
		public static final int flag_ph = 0x7f070135;
		public static final int flag_pk = 0x7f070136;
		public static final int flag_pl = 0x7f070137;
		public static final int flag_pm = 0x7f070138;
		public static final int flag_pn = 0x7f070139;
		public static final int flag_pr = 0x7f07013a;
		public static final int flag_ps = 0x7f07013b;
		public static final int flag_pt = 0x7f07013c;
		public static final int flag_pw = 0x7f07013d;
		public static final int flag_py = 0x7f07013e;
		public static final int flag_qa = 0x7f07013f;
		public static final int flag_ro = 0x7f070140;
		public static final int flag_rs = 0x7f070141;
		public static final int flag_ru = 0x7f070142;
		public static final int flag_rw = 0x7f070143;
		public static final int flag_sa = 0x7f070144;
		public static final int flag_sb = 0x7f070145;
		public static final int flag_sc = 0x7f070146;
		public static final int flag_sd = 0x7f070147;
		public static final int flag_se = 0x7f070148;
		public static final int flag_sg = 0x7f070149;
		public static final int flag_sh = 0x7f07014a;
		public static final int flag_si = 0x7f07014b;
		public static final int flag_sk = 0x7f07014c;
		public static final int flag_sl = 0x7f07014d;
		public static final int flag_sm = 0x7f07014e;
		public static final int flag_sn = 0x7f07014f;
		public static final int flag_so = 0x7f070150;
		public static final int flag_sr = 0x7f070151;
		public static final int flag_st = 0x7f070152;
		public static final int flag_sv = 0x7f070153;
		public static final int flag_sy = 0x7f070154;
		public static final int flag_sz = 0x7f070155;
		public static final int flag_tc = 0x7f070156;
		public static final int flag_td = 0x7f070157;
		public static final int flag_tg = 0x7f070158;
		public static final int flag_th = 0x7f070159;
		public static final int flag_tj = 0x7f07015a;
		public static final int flag_tl = 0x7f07015b;
		public static final int flag_tm = 0x7f07015c;
		public static final int flag_tn = 0x7f07015d;
		public static final int flag_to = 0x7f07015e;
		public static final int flag_tr = 0x7f07015f;
		public static final int flag_tt = 0x7f070160;
		public static final int flag_tv = 0x7f070161;
		public static final int flag_tw = 0x7f070162;
		public static final int flag_tz = 0x7f070163;
		public static final int flag_ua = 0x7f070164;
		public static final int flag_ug = 0x7f070165;
		public static final int flag_us = 0x7f070166;
		public static final int flag_uy = 0x7f070167;
		public static final int flag_uz = 0x7f070168;
		public static final int flag_va = 0x7f070169;
		public static final int flag_vc = 0x7f07016a;
		public static final int flag_ve = 0x7f07016b;
		public static final int flag_vg = 0x7f07016c;
		public static final int flag_vi = 0x7f07016d;
		public static final int flag_vn = 0x7f07016e;
		public static final int flag_vu = 0x7f07016f;
		public static final int flag_wf = 0x7f070170;
		public static final int flag_ws = 0x7f070171;
		public static final int flag_ye = 0x7f070172;
		public static final int flag_yt = 0x7f070173;
		public static final int flag_za = 0x7f070174;
		public static final int flag_zm = 0x7f070175;
		public static final int flag_zw = 0x7f070176;
		public static final int ic_launcher = 0x7f070185;
		public static final int rank1 = 0x7f07019d;
		public static final int rank10 = 0x7f07019e;
		public static final int rank11 = 0x7f07019f;
		public static final int rank12 = 0x7f0701a0;
		public static final int rank13 = 0x7f0701a1;
		public static final int rank2 = 0x7f0701a2;
		public static final int rank3 = 0x7f0701a3;
		public static final int rank4 = 0x7f0701a4;
		public static final int rank5 = 0x7f0701a5;
		public static final int rank6 = 0x7f0701a6;
		public static final int rank7 = 0x7f0701a7;
		public static final int rank8 = 0x7f0701a8;
		public static final int rank9 = 0x7f0701a9;
	}

	public static final class id {
		private id() {}
		public static final int progressBar = 0x7f0800c8;
	}

	public static final class integer {
		private integer() {}
		public static final int baseAnimDuration = 0x7f090002;
	}

	public static final class layout {
		private layout() {}
		public static final int progress = 0x7f0a004e;
	}

	public static final class string {
		private string() {}
		public static final int error_server_error = 0x7f0d0059;
		public static final int error_user_already_existing = 0x7f0d005a;
		public static final int error_user_not_existing = 0x7f0d005b;
		public static final int progress_message_loading = 0x7f0d0097;
	}

	public static final class style {
		private style() {}
		public static final int AppBaseTheme = 0x7f0e0005;
		public static final int Dialog_Progress = 0x7f0e00a1;
		public static final int Dialog_Progress_Animation =  0x7f0e00a2;
	}
}
