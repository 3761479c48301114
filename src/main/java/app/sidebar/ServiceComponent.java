/*
 * Holds one InstanceProvider per integer id, all created in the constructor with this component
 * passed in, and exposes three accessors that fetch from fixed providers and cast the result. Most
 * providers come from StringResources.provider(this, id); ids 64, 199 and 205 instead come from
 * Memoizer.memoize wrapping a new ProviderFactory. The self-reference field is set by its
 * initializer and the AppContextModule is stored before any provider is created, so both are
 * already in place while providers are being built. Field names and declaration order do not
 * decide what a provider yields; only the integer passed in the constructor does.
 */
package app.sidebar;

import app.livetv.LiveTvUserStore;
import inject.InstanceProvider;
import inject.Memoizer;
import modules.AppContextModule;
import app.dispatch2.StringResources;

// Each provider is keyed by the id that ProviderFactory switches on when it builds the instance.
public final class ServiceComponent extends BaseComponentHost implements com.sysalin.tv.updater.UpdateJobService.UpdateEntryPoint, holder.ComponentEntryPoint {
    /**
     * Set by its initializer, which runs after the superclass constructor and before the
     * constructor body, so it already refers to this instance when every provider below is
     * created; it is the same object as this, offered as a public field.
     */
    public final ServiceComponent component = this;
    /**
     * Holds the module passed to the constructor, stored as given with no null check; it is the
     * first field the constructor body assigns, so any provider built afterwards that reads it
     * from the component finds it set.
     */
    public final AppContextModule moduleProvider;

    /**
     * Built with id 5, while the next three fields take 4, 3 and 2; renaming or reordering these
     * declarations never changes what they produce, because only the integer given in the
     * constructor selects the instance.
     */
    public final InstanceProvider backgroundServiceProvider;
    public final InstanceProvider preferencesDataStoreProvider;
    public final InstanceProvider settingsDataStoreProvider;
    public final InstanceProvider appCoordinatorProvider;
    public final InstanceProvider libraryRepositoryProvider;
    public final InstanceProvider watchProgressRepositoryProvider;
    public final InstanceProvider listFlowSourceProvider;
    public final InstanceProvider watchedSeriesStateHolderProvider;
    /**
     * The type argument is only a compile-time promise: the assignment looks like the raw ones, so
     * the provider for id 11 must really produce update.PlaybackSession or a caller that uses the
     * result as one gets ClassCastException.
     */
    public final InstanceProvider<update.PlaybackSession> updatePreferencesProvider;
    /**
     * Built with id 13, while the field just below takes id 12; the two ids are crossed relative
     * to declaration order, so editing either number swaps which instance each of these typed
     * fields hands out.
     */
    public final InstanceProvider<update.UpdateRepository> updateCheckerProvider;
    public final InstanceProvider<update.UpdateDownloader> updateDownloaderProvider;
    /**
     * Built with id 14, and navigationTracker with id 15; both hold providers rather than the
     * objects their names suggest, so callers must call get() and cast.
     */
    public final InstanceProvider playback;
    public final InstanceProvider provider16;
    public final InstanceProvider navigationTracker;
    /**
     * Typed to app.livetv.LiveTvRepository and built with id 17; as with the other typed fields,
     * the compiler cannot confirm that id 17 really produces that type.
     */
    public final InstanceProvider<app.livetv.LiveTvRepository> liveTvRepositoryProvider;
    public final InstanceProvider provider19;
    public final InstanceProvider provider18;
    /**
     * Built with id 10, although it is declared and assigned among the fields for ids 16 to 22.
     */
    public final InstanceProvider metaRepositoryProvider;
    public final InstanceProvider provider22;
    public final InstanceProvider provider21;
    public final InstanceProvider provider20;
    /**
     * Built with id 1 and assigned only after ids 2 through 22, so neither the declaration order
     * nor the assignment order follows the id sequence.
     */
    public final InstanceProvider syncControllerProvider;
    public final InstanceProvider provider25;
    public final InstanceProvider provider24;
    /**
     * settingsRepository() reads this provider and casts its result to
     * app.livetv.SettingsRepository, so id 26 must keep producing that type.
     */
    public final InstanceProvider provider26;
    public final InstanceProvider provider23;
    public final InstanceProvider provider28;
    public final InstanceProvider provider27;
    public final InstanceProvider provider30;
    public final InstanceProvider provider29;
    public final InstanceProvider provider32;
    public final InstanceProvider provider36;
    public final InstanceProvider provider35;
    public final InstanceProvider provider34;
    public final InstanceProvider provider33;
    public final InstanceProvider provider31;
    public final InstanceProvider provider38;
    public final InstanceProvider provider42;
    public final InstanceProvider provider45;
    public final InstanceProvider provider44;
    public final InstanceProvider provider46;
    public final InstanceProvider provider43;
    public final InstanceProvider provider41;
    public final InstanceProvider provider47;
    public final InstanceProvider provider40;
    public final InstanceProvider provider52;
    public final InstanceProvider provider51;
    public final InstanceProvider provider50;
    public final InstanceProvider provider54;
    public final InstanceProvider provider53;
    public final InstanceProvider provider55;
    public final InstanceProvider provider58;
    public final InstanceProvider provider57;
    public final InstanceProvider provider56;
    public final InstanceProvider provider59;
    public final InstanceProvider provider60;
    public final InstanceProvider provider61;
    public final InstanceProvider provider49;
    public final InstanceProvider provider48;
    public final InstanceProvider provider66;
    public final InstanceProvider provider67;
    public final InstanceProvider provider65;
    /**
     * One of three providers, with ids 199 and 205, built by Memoizer.memoize around a
     * ProviderFactory rather than by StringResources.provider; profileManager() reads it and casts
     * the result to app.progress.ProfileManager.
     */
    public final InstanceProvider provider64;
    public final InstanceProvider provider68;
    public final InstanceProvider provider69;
    public final InstanceProvider provider63;
    public final InstanceProvider provider62;
    public final InstanceProvider provider39;
    public final InstanceProvider provider70;
    public final InstanceProvider provider37;
    public final InstanceProvider provider72;
    public final InstanceProvider provider73;
    public final InstanceProvider provider71;
    public final InstanceProvider provider75;
    public final InstanceProvider provider74;
    public final InstanceProvider provider78;
    public final InstanceProvider provider79;
    public final InstanceProvider provider80;
    public final InstanceProvider provider77;
    public final InstanceProvider provider81;
    public final InstanceProvider provider82;
    public final InstanceProvider provider76;
    public final InstanceProvider provider83;
    public final InstanceProvider provider85;
    public final InstanceProvider provider86;
    public final InstanceProvider provider88;
    public final InstanceProvider provider87;
    public final InstanceProvider provider90;
    public final InstanceProvider provider89;
    public final InstanceProvider provider84;
    public final InstanceProvider provider94;
    public final InstanceProvider provider93;
    public final InstanceProvider provider95;
    public final InstanceProvider provider97;
    public final InstanceProvider provider96;
    public final InstanceProvider provider92;
    public final InstanceProvider provider91;
    public final InstanceProvider provider101;
    public final InstanceProvider provider103;
    public final InstanceProvider provider102;
    public final InstanceProvider provider100;
    public final InstanceProvider provider105;
    public final InstanceProvider provider104;
    public final InstanceProvider provider106;
    public final InstanceProvider provider99;
    public final InstanceProvider provider98;
    public final InstanceProvider provider107;
    /**
     * Built with id 0, the lowest id used, yet declared and assigned right after id 107.
     */
    public final InstanceProvider provider0;
    public final InstanceProvider provider110;
    public final InstanceProvider provider109;
    public final InstanceProvider provider108;
    public final InstanceProvider provider111;
    public final InstanceProvider provider112;
    public final InstanceProvider provider113;
    public final InstanceProvider provider115;
    /**
     * currentScope casts this provider's result to LiveTvUserStore, so id 116 must keep
     * producing that type or every call there throws ClassCastException.
     */
    public final InstanceProvider provider116;
    public final InstanceProvider provider114;
    public final InstanceProvider provider117;
    public final InstanceProvider provider119;
    public final InstanceProvider provider121;
    public final InstanceProvider provider120;
    public final InstanceProvider provider118;
    public final InstanceProvider provider122;
    public final InstanceProvider provider123;
    public final InstanceProvider provider124;
    public final InstanceProvider provider126;
    public final InstanceProvider provider127;
    public final InstanceProvider provider128;
    public final InstanceProvider provider125;
    public final InstanceProvider provider129;
    public final InstanceProvider provider130;
    public final InstanceProvider provider131;
    public final InstanceProvider provider133;
    public final InstanceProvider provider134;
    public final InstanceProvider provider132;
    public final InstanceProvider provider135;
    public final InstanceProvider provider136;
    public final InstanceProvider provider142;
    public final InstanceProvider provider141;
    public final InstanceProvider provider140;
    public final InstanceProvider provider144;
    public final InstanceProvider provider143;
    public final InstanceProvider provider139;
    public final InstanceProvider provider138;
    public final InstanceProvider provider146;
    public final InstanceProvider provider147;
    public final InstanceProvider provider145;
    public final InstanceProvider provider150;
    public final InstanceProvider provider149;
    public final InstanceProvider provider152;
    public final InstanceProvider provider151;
    public final InstanceProvider provider154;
    public final InstanceProvider provider153;
    public final InstanceProvider provider155;
    public final InstanceProvider provider148;
    public final InstanceProvider provider160;
    public final InstanceProvider provider159;
    public final InstanceProvider provider158;
    public final InstanceProvider provider157;
    public final InstanceProvider provider163;
    public final InstanceProvider provider162;
    public final InstanceProvider provider161;
    public final InstanceProvider provider156;
    public final InstanceProvider provider164;
    public final InstanceProvider provider165;
    public final InstanceProvider provider137;
    public final InstanceProvider provider166;
    public final InstanceProvider provider167;
    public final InstanceProvider provider168;
    public final InstanceProvider provider169;
    public final InstanceProvider provider170;
    public final InstanceProvider provider171;
    public final InstanceProvider provider175;
    public final InstanceProvider provider174;
    public final InstanceProvider provider173;
    public final InstanceProvider provider172;
    public final InstanceProvider provider178;
    public final InstanceProvider provider177;
    public final InstanceProvider provider179;
    public final InstanceProvider provider176;
    public final InstanceProvider provider182;
    public final InstanceProvider provider181;
    public final InstanceProvider provider184;
    public final InstanceProvider provider183;
    public final InstanceProvider provider180;
    public final InstanceProvider provider185;
    public final InstanceProvider provider186;
    public final InstanceProvider provider187;
    public final InstanceProvider provider189;
    public final InstanceProvider provider188;
    public final InstanceProvider provider190;
    public final InstanceProvider provider191;
    public final InstanceProvider provider192;
    public final InstanceProvider provider193;
    public final InstanceProvider provider194;
    public final InstanceProvider provider195;
    public final InstanceProvider provider196;
    public final InstanceProvider provider197;
    public final InstanceProvider provider198;
    public final InstanceProvider provider202;
    public final InstanceProvider provider201;
    public final InstanceProvider provider200;
    public final InstanceProvider provider204;
    public final InstanceProvider provider203;
    /**
     * Like provider64 and provider205, built by Memoizer.memoize around a ProviderFactory, so its
     * get() goes through a different wrapper than its neighbours; moving one of these three to
     * StringResources.provider, or the reverse, changes which wrapper serves repeated get() calls.
     */
    public final InstanceProvider provider199;
    public final InstanceProvider provider205;
    public final InstanceProvider provider208;
    public final InstanceProvider provider207;
    public final InstanceProvider provider206;
    public final InstanceProvider provider209;
    public final InstanceProvider provider210;
    public final InstanceProvider provider211;
    public final InstanceProvider provider212;
    public final InstanceProvider provider215;
    public final InstanceProvider provider214;
    public final InstanceProvider provider218;
    public final InstanceProvider provider217;
    public final InstanceProvider provider219;
    public final InstanceProvider provider216;
    public final InstanceProvider provider221;
    public final InstanceProvider provider220;
    public final InstanceProvider provider213;
    public final InstanceProvider provider222;
    public final InstanceProvider provider223;
    public final InstanceProvider provider224;
    public final InstanceProvider provider226;
    public final InstanceProvider provider225;
    public final InstanceProvider provider227;
    public final InstanceProvider provider228;
    public final InstanceProvider provider229;
    public final InstanceProvider provider230;
    public final InstanceProvider provider233;
    public final InstanceProvider provider232;
    public final InstanceProvider provider231;
    public final InstanceProvider provider234;
    public final InstanceProvider provider237;
    public final InstanceProvider provider236;
    public final InstanceProvider provider238;
    public final InstanceProvider provider235;
    public final InstanceProvider provider240;
    public final InstanceProvider provider239;
    public final InstanceProvider provider241;
    public final InstanceProvider provider242;
    public final InstanceProvider provider245;
    public final InstanceProvider provider244;
    public final InstanceProvider provider243;
    public final InstanceProvider provider246;
    /**
     * Built with id 247, the highest id used. Adding a provider takes a fresh id that
     * ProviderFactory handles, a field here and an assignment in the constructor, since a blank
     * final field left unassigned stops compilation.
     */
    public final InstanceProvider provider247;

    /**
     * Assigns each blank final field once and hands this to every provider while construction is
     * still running. Java lets a factory keep that reference, but a get() made before the
     * constructor returns would see fields assigned later as still null; storing the module first
     * keeps it visible to every provider built here.
     */
    public ServiceComponent(AppContextModule module) {
        this.moduleProvider = module;
        // Creates the provider for id 5. The order of these statements matters only if a factory
        // reads fields of this while it is being built, because any field assigned further down is
        // still null at that point.
        this.backgroundServiceProvider = StringResources.provider(this, 5);
        this.preferencesDataStoreProvider = StringResources.provider(this, 4);
        this.settingsDataStoreProvider = StringResources.provider(this, 3);
        this.appCoordinatorProvider = StringResources.provider(this, 2);
        this.libraryRepositoryProvider = StringResources.provider(this, 6);
        this.watchProgressRepositoryProvider = StringResources.provider(this, 7);
        this.listFlowSourceProvider = StringResources.provider(this, 8);
        this.watchedSeriesStateHolderProvider = StringResources.provider(this, 9);
        // Id 11 goes to the PlaybackSession-typed field. The next two statements assign ids 13 and
        // then 12, each to the field declared with the matching type.
        this.updatePreferencesProvider = StringResources.provider(this, 11);
        this.updateCheckerProvider = StringResources.provider(this, 13);
        this.updateDownloaderProvider = StringResources.provider(this, 12);
        this.playback = StringResources.provider(this, 14);
        this.provider16 = StringResources.provider(this, 16);
        this.navigationTracker = StringResources.provider(this, 15);
        this.liveTvRepositoryProvider = StringResources.provider(this, 17);
        this.provider19 = StringResources.provider(this, 19);
        this.provider18 = StringResources.provider(this, 18);
        // Id 10 is assigned here, after ids 11 to 19, and id 1 follows a few statements later; the
        // low ids appear out of sequence but none of them is skipped.
        this.metaRepositoryProvider = StringResources.provider(this, 10);
        this.provider22 = StringResources.provider(this, 22);
        this.provider21 = StringResources.provider(this, 21);
        this.provider20 = StringResources.provider(this, 20);
        // Id 1 is assigned after every provider with ids 2 to 22 already exists.
        this.syncControllerProvider = StringResources.provider(this, 1);
        this.provider25 = StringResources.provider(this, 25);
        this.provider24 = StringResources.provider(this, 24);
        this.provider26 = StringResources.provider(this, 26);
        this.provider23 = StringResources.provider(this, 23);
        this.provider28 = StringResources.provider(this, 28);
        this.provider27 = StringResources.provider(this, 27);
        this.provider30 = StringResources.provider(this, 30);
        this.provider29 = StringResources.provider(this, 29);
        this.provider32 = StringResources.provider(this, 32);
        this.provider36 = StringResources.provider(this, 36);
        this.provider35 = StringResources.provider(this, 35);
        this.provider34 = StringResources.provider(this, 34);
        this.provider33 = StringResources.provider(this, 33);
        this.provider31 = StringResources.provider(this, 31);
        this.provider38 = StringResources.provider(this, 38);
        this.provider42 = StringResources.provider(this, 42);
        this.provider45 = StringResources.provider(this, 45);
        this.provider44 = StringResources.provider(this, 44);
        this.provider46 = StringResources.provider(this, 46);
        this.provider43 = StringResources.provider(this, 43);
        this.provider41 = StringResources.provider(this, 41);
        this.provider47 = StringResources.provider(this, 47);
        this.provider40 = StringResources.provider(this, 40);
        this.provider52 = StringResources.provider(this, 52);
        this.provider51 = StringResources.provider(this, 51);
        this.provider50 = StringResources.provider(this, 50);
        this.provider54 = StringResources.provider(this, 54);
        this.provider53 = StringResources.provider(this, 53);
        this.provider55 = StringResources.provider(this, 55);
        this.provider58 = StringResources.provider(this, 58);
        this.provider57 = StringResources.provider(this, 57);
        this.provider56 = StringResources.provider(this, 56);
        this.provider59 = StringResources.provider(this, 59);
        this.provider60 = StringResources.provider(this, 60);
        this.provider61 = StringResources.provider(this, 61);
        this.provider49 = StringResources.provider(this, 49);
        this.provider48 = StringResources.provider(this, 48);
        this.provider66 = StringResources.provider(this, 66);
        this.provider67 = StringResources.provider(this, 67);
        this.provider65 = StringResources.provider(this, 65);
        // Wraps a new ProviderFactory for id 64 in Memoizer.memoize instead of calling
        // StringResources.provider, so the ProfileManager that profileManager() returns comes
        // through that wrapper.
        this.provider64 = Memoizer.memoize(new ProviderFactory(this, 64));
        this.provider68 = StringResources.provider(this, 68);
        this.provider69 = StringResources.provider(this, 69);
        this.provider63 = StringResources.provider(this, 63);
        this.provider62 = StringResources.provider(this, 62);
        this.provider39 = StringResources.provider(this, 39);
        this.provider70 = StringResources.provider(this, 70);
        this.provider37 = StringResources.provider(this, 37);
        this.provider72 = StringResources.provider(this, 72);
        this.provider73 = StringResources.provider(this, 73);
        this.provider71 = StringResources.provider(this, 71);
        this.provider75 = StringResources.provider(this, 75);
        this.provider74 = StringResources.provider(this, 74);
        this.provider78 = StringResources.provider(this, 78);
        this.provider79 = StringResources.provider(this, 79);
        this.provider80 = StringResources.provider(this, 80);
        this.provider77 = StringResources.provider(this, 77);
        this.provider81 = StringResources.provider(this, 81);
        this.provider82 = StringResources.provider(this, 82);
        this.provider76 = StringResources.provider(this, 76);
        this.provider83 = StringResources.provider(this, 83);
        this.provider85 = StringResources.provider(this, 85);
        this.provider86 = StringResources.provider(this, 86);
        this.provider88 = StringResources.provider(this, 88);
        this.provider87 = StringResources.provider(this, 87);
        this.provider90 = StringResources.provider(this, 90);
        this.provider89 = StringResources.provider(this, 89);
        this.provider84 = StringResources.provider(this, 84);
        this.provider94 = StringResources.provider(this, 94);
        this.provider93 = StringResources.provider(this, 93);
        this.provider95 = StringResources.provider(this, 95);
        this.provider97 = StringResources.provider(this, 97);
        this.provider96 = StringResources.provider(this, 96);
        this.provider92 = StringResources.provider(this, 92);
        this.provider91 = StringResources.provider(this, 91);
        this.provider101 = StringResources.provider(this, 101);
        this.provider103 = StringResources.provider(this, 103);
        this.provider102 = StringResources.provider(this, 102);
        this.provider100 = StringResources.provider(this, 100);
        this.provider105 = StringResources.provider(this, 105);
        this.provider104 = StringResources.provider(this, 104);
        this.provider106 = StringResources.provider(this, 106);
        this.provider99 = StringResources.provider(this, 99);
        this.provider98 = StringResources.provider(this, 98);
        this.provider107 = StringResources.provider(this, 107);
        // Id 0 is assigned here, between ids 107 and 110, not first.
        this.provider0 = StringResources.provider(this, 0);
        this.provider110 = StringResources.provider(this, 110);
        this.provider109 = StringResources.provider(this, 109);
        this.provider108 = StringResources.provider(this, 108);
        this.provider111 = StringResources.provider(this, 111);
        this.provider112 = StringResources.provider(this, 112);
        this.provider113 = StringResources.provider(this, 113);
        this.provider115 = StringResources.provider(this, 115);
        this.provider116 = StringResources.provider(this, 116);
        this.provider114 = StringResources.provider(this, 114);
        this.provider117 = StringResources.provider(this, 117);
        this.provider119 = StringResources.provider(this, 119);
        this.provider121 = StringResources.provider(this, 121);
        this.provider120 = StringResources.provider(this, 120);
        this.provider118 = StringResources.provider(this, 118);
        this.provider122 = StringResources.provider(this, 122);
        this.provider123 = StringResources.provider(this, 123);
        this.provider124 = StringResources.provider(this, 124);
        this.provider126 = StringResources.provider(this, 126);
        this.provider127 = StringResources.provider(this, 127);
        this.provider128 = StringResources.provider(this, 128);
        this.provider125 = StringResources.provider(this, 125);
        this.provider129 = StringResources.provider(this, 129);
        this.provider130 = StringResources.provider(this, 130);
        this.provider131 = StringResources.provider(this, 131);
        this.provider133 = StringResources.provider(this, 133);
        this.provider134 = StringResources.provider(this, 134);
        this.provider132 = StringResources.provider(this, 132);
        this.provider135 = StringResources.provider(this, 135);
        this.provider136 = StringResources.provider(this, 136);
        this.provider142 = StringResources.provider(this, 142);
        this.provider141 = StringResources.provider(this, 141);
        this.provider140 = StringResources.provider(this, 140);
        this.provider144 = StringResources.provider(this, 144);
        this.provider143 = StringResources.provider(this, 143);
        this.provider139 = StringResources.provider(this, 139);
        this.provider138 = StringResources.provider(this, 138);
        this.provider146 = StringResources.provider(this, 146);
        this.provider147 = StringResources.provider(this, 147);
        this.provider145 = StringResources.provider(this, 145);
        this.provider150 = StringResources.provider(this, 150);
        this.provider149 = StringResources.provider(this, 149);
        this.provider152 = StringResources.provider(this, 152);
        this.provider151 = StringResources.provider(this, 151);
        this.provider154 = StringResources.provider(this, 154);
        this.provider153 = StringResources.provider(this, 153);
        this.provider155 = StringResources.provider(this, 155);
        this.provider148 = StringResources.provider(this, 148);
        this.provider160 = StringResources.provider(this, 160);
        this.provider159 = StringResources.provider(this, 159);
        this.provider158 = StringResources.provider(this, 158);
        this.provider157 = StringResources.provider(this, 157);
        this.provider163 = StringResources.provider(this, 163);
        this.provider162 = StringResources.provider(this, 162);
        this.provider161 = StringResources.provider(this, 161);
        this.provider156 = StringResources.provider(this, 156);
        this.provider164 = StringResources.provider(this, 164);
        this.provider165 = StringResources.provider(this, 165);
        this.provider137 = StringResources.provider(this, 137);
        this.provider166 = StringResources.provider(this, 166);
        this.provider167 = StringResources.provider(this, 167);
        this.provider168 = StringResources.provider(this, 168);
        this.provider169 = StringResources.provider(this, 169);
        this.provider170 = StringResources.provider(this, 170);
        this.provider171 = StringResources.provider(this, 171);
        this.provider175 = StringResources.provider(this, 175);
        this.provider174 = StringResources.provider(this, 174);
        this.provider173 = StringResources.provider(this, 173);
        this.provider172 = StringResources.provider(this, 172);
        this.provider178 = StringResources.provider(this, 178);
        this.provider177 = StringResources.provider(this, 177);
        this.provider179 = StringResources.provider(this, 179);
        this.provider176 = StringResources.provider(this, 176);
        this.provider182 = StringResources.provider(this, 182);
        this.provider181 = StringResources.provider(this, 181);
        this.provider184 = StringResources.provider(this, 184);
        this.provider183 = StringResources.provider(this, 183);
        this.provider180 = StringResources.provider(this, 180);
        this.provider185 = StringResources.provider(this, 185);
        this.provider186 = StringResources.provider(this, 186);
        this.provider187 = StringResources.provider(this, 187);
        this.provider189 = StringResources.provider(this, 189);
        this.provider188 = StringResources.provider(this, 188);
        this.provider190 = StringResources.provider(this, 190);
        this.provider191 = StringResources.provider(this, 191);
        this.provider192 = StringResources.provider(this, 192);
        this.provider193 = StringResources.provider(this, 193);
        this.provider194 = StringResources.provider(this, 194);
        this.provider195 = StringResources.provider(this, 195);
        this.provider196 = StringResources.provider(this, 196);
        this.provider197 = StringResources.provider(this, 197);
        this.provider198 = StringResources.provider(this, 198);
        this.provider202 = StringResources.provider(this, 202);
        this.provider201 = StringResources.provider(this, 201);
        this.provider200 = StringResources.provider(this, 200);
        this.provider204 = StringResources.provider(this, 204);
        this.provider203 = StringResources.provider(this, 203);
        // Ids 199 and 205, like 64, skip StringResources.provider and are wrapped by
        // Memoizer.memoize directly, each around its own ProviderFactory holding this and its id.
        this.provider199 = Memoizer.memoize(new ProviderFactory(this, 199));
        this.provider205 = Memoizer.memoize(new ProviderFactory(this, 205));
        this.provider208 = StringResources.provider(this, 208);
        this.provider207 = StringResources.provider(this, 207);
        this.provider206 = StringResources.provider(this, 206);
        this.provider209 = StringResources.provider(this, 209);
        this.provider210 = StringResources.provider(this, 210);
        this.provider211 = StringResources.provider(this, 211);
        this.provider212 = StringResources.provider(this, 212);
        this.provider215 = StringResources.provider(this, 215);
        this.provider214 = StringResources.provider(this, 214);
        this.provider218 = StringResources.provider(this, 218);
        this.provider217 = StringResources.provider(this, 217);
        this.provider219 = StringResources.provider(this, 219);
        this.provider216 = StringResources.provider(this, 216);
        this.provider221 = StringResources.provider(this, 221);
        this.provider220 = StringResources.provider(this, 220);
        this.provider213 = StringResources.provider(this, 213);
        this.provider222 = StringResources.provider(this, 222);
        this.provider223 = StringResources.provider(this, 223);
        this.provider224 = StringResources.provider(this, 224);
        this.provider226 = StringResources.provider(this, 226);
        this.provider225 = StringResources.provider(this, 225);
        this.provider227 = StringResources.provider(this, 227);
        this.provider228 = StringResources.provider(this, 228);
        this.provider229 = StringResources.provider(this, 229);
        this.provider230 = StringResources.provider(this, 230);
        this.provider233 = StringResources.provider(this, 233);
        this.provider232 = StringResources.provider(this, 232);
        this.provider231 = StringResources.provider(this, 231);
        this.provider234 = StringResources.provider(this, 234);
        this.provider237 = StringResources.provider(this, 237);
        this.provider236 = StringResources.provider(this, 236);
        this.provider238 = StringResources.provider(this, 238);
        this.provider235 = StringResources.provider(this, 235);
        this.provider240 = StringResources.provider(this, 240);
        this.provider239 = StringResources.provider(this, 239);
        this.provider241 = StringResources.provider(this, 241);
        this.provider242 = StringResources.provider(this, 242);
        this.provider245 = StringResources.provider(this, 245);
        this.provider244 = StringResources.provider(this, 244);
        this.provider243 = StringResources.provider(this, 243);
        this.provider246 = StringResources.provider(this, 246);
        // This is the last assignment, so code that runs after the constructor returns finds every
        // provider field already assigned.
        this.provider247 = StringResources.provider(this, 247);
    }

    /**
     * Fetches through provider 116 on every call instead of keeping a field of its own. Whether
     * repeated calls return the same LiveTvUserStore depends on the StringResources wrapper,
     * since id 116 is not one of the Memoizer-wrapped ids. If provider 116 yields any other type,
     * the cast throws ClassCastException.
     */
    public final LiveTvUserStore currentScope() {
        return (LiveTvUserStore) provider116.get();
    }
    /**
     * Reads the provider for id 26, not settingsDataStoreProvider (id 3), and casts the result; if
     * id 26 yields any other type, this call throws ClassCastException.
     */
    public app.livetv.SettingsRepository settingsRepository() { return (app.livetv.SettingsRepository) provider26.get(); }
    /**
     * Casts the result of the memoized id-64 provider to app.progress.ProfileManager. Each call
     * goes through get() rather than a stored field, so the wrapper decides whether the same
     * instance comes back.
     */
    public app.progress.ProfileManager profileManager() { return (app.progress.ProfileManager) provider64.get(); }
}
