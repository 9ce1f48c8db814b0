package app.codec.profile;

import java.util.ArrayList;
import java.util.List;

import org.jcodec.common.model.e_2;

/**
 * The fixed set of instances is declared below. REGISTRY must stay declared above them, because
 * static fields initialize in textual order. If a constant were moved above REGISTRY, its
 * constructor would call add on a null list and class initialization would fail.
 */
public final class Profile {
    /**
     * There are no setters, so flags and tracks never change after construction.
     */
    private int flags;
    private e_2[] tracks;

    // Every instance adds itself here, in creation order
    private static final List<Profile> REGISTRY = new ArrayList<>();

    /**
     * The constructor is private and is called only by the static fields below. The registry is
     * therefore filled once during class initialization and never grows afterwards.
     */
    private Profile(int flags, e_2[] tracks) {
        this.flags = flags;
        this.tracks = tracks;
        REGISTRY.add(this);
    }

    /**
     * Returns a new array on each call, so changing it leaves REGISTRY untouched. Index follows
     * declaration order: PROFILE_1 is at 0 and PROFILE_50 is at 49. Reordering or inserting
     * constants shifts these indices.
     */
    public static Profile[] values() {
        return REGISTRY.toArray(new Profile[0]);
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Returns the stored array itself, not a copy, so writes into it change this profile for every
     * caller.
     */
    public e_2[] getTracks() {
        return tracks;
    }

    /**
     * The flags values ascend in declaration order, from 0 here to 9633792 in PROFILE_50.
     */
    public static final Profile PROFILE_1 = new Profile(0, new e_2[]{});
    /**
     * Track arrays may be empty, as here and in PROFILE_1 and PROFILE_50, but they are never null.
     */
    public static final Profile PROFILE_2 = new Profile(65536, new e_2[]{});
    public static final Profile PROFILE_3 = new Profile(6553601, new e_2[]{e_2.H});

    public static final Profile PROFILE_4 = new Profile(6619138, new e_2[]{e_2.g, e_2.h});
    /**
     * The same track list can appear under different flags, as in PROFILE_5 and PROFILE_9. Tracks
     * alone therefore do not identify a profile.
     */
    public static final Profile PROFILE_5 = new Profile(6684674, new e_2[]{e_2.S, e_2.T});
    public static final Profile PROFILE_6 = new Profile(6750210, new e_2[]{e_2.D, e_2.E});
    public static final Profile PROFILE_7 = new Profile(6815746, new e_2[]{e_2.O, e_2.P});
    public static final Profile PROFILE_8 = new Profile(6881282, new e_2[]{e_2.Q, e_2.R});
    public static final Profile PROFILE_9 = new Profile(6946818, new e_2[]{e_2.S, e_2.T});

    public static final Profile PROFILE_10 = new Profile(7012356, new e_2[]{e_2.K, e_2.L, e_2.M, e_2.N});
    public static final Profile PROFILE_11 = new Profile(7077892, new e_2[]{e_2.g, e_2.h, e_2.k, e_2.l});
    public static final Profile PROFILE_12 = new Profile(7143429, new e_2[]{e_2.g, e_2.h, e_2.k, e_2.l, e_2.i});
    public static final Profile PROFILE_13 = new Profile(7208966, new e_2[]{e_2.g, e_2.h, e_2.k, e_2.l, e_2.i, e_2.o});
    public static final Profile PROFILE_14 = new Profile(7274504, new e_2[]{e_2.g, e_2.h, e_2.k, e_2.l, e_2.i, e_2.o, e_2.m, e_2.n});
    public static final Profile PROFILE_15 = new Profile(7340040, new e_2[]{e_2.g, e_2.h, e_2.k, e_2.l, e_2.v, e_2.x, e_2.w, e_2.r});
    public static final Profile PROFILE_16 = new Profile(7405571, new e_2[]{e_2.g, e_2.h, e_2.i});
    public static final Profile PROFILE_17 = new Profile(7471107, new e_2[]{e_2.i, e_2.g, e_2.h});
    public static final Profile PROFILE_18 = new Profile(7536644, new e_2[]{e_2.g, e_2.h, e_2.i, e_2.o});
    public static final Profile PROFILE_19 = new Profile(7602180, new e_2[]{e_2.i, e_2.g, e_2.h, e_2.o});
    public static final Profile PROFILE_20 = new Profile(7667717, new e_2[]{e_2.g, e_2.h, e_2.i, e_2.k, e_2.l});
    public static final Profile PROFILE_21 = new Profile(7733253, new e_2[]{e_2.g, e_2.h, e_2.k, e_2.l, e_2.i});
    public static final Profile PROFILE_22 = new Profile(7798789, new e_2[]{e_2.g, e_2.i, e_2.h, e_2.k, e_2.l});
    public static final Profile PROFILE_23 = new Profile(7864325, new e_2[]{e_2.i, e_2.g, e_2.h, e_2.k, e_2.l});
    public static final Profile PROFILE_24 = new Profile(7929862, new e_2[]{e_2.g, e_2.h, e_2.i, e_2.j, e_2.k, e_2.l});
    public static final Profile PROFILE_25 = new Profile(7995398, new e_2[]{e_2.g, e_2.h, e_2.k, e_2.l, e_2.i, e_2.j});
    public static final Profile PROFILE_26 = new Profile(8060934, new e_2[]{e_2.g, e_2.i, e_2.h, e_2.k, e_2.l, e_2.j});
    public static final Profile PROFILE_27 = new Profile(8126470, new e_2[]{e_2.i, e_2.g, e_2.h, e_2.k, e_2.l, e_2.j});
    public static final Profile PROFILE_28 = new Profile(8192007, new e_2[]{e_2.g, e_2.h, e_2.i, e_2.j, e_2.k, e_2.l, e_2.h});
    public static final Profile PROFILE_29 = new Profile(8257544, new e_2[]{e_2.g, e_2.h, e_2.i, e_2.j, e_2.k, e_2.l, e_2.m, e_2.n});
    public static final Profile PROFILE_30 = new Profile(8323080, new e_2[]{e_2.i, e_2.m, e_2.n, e_2.g, e_2.h, e_2.k, e_2.l, e_2.j});
    public static final Profile PROFILE_31 = new Profile(8388616, new e_2[]{e_2.g, e_2.h, e_2.i, e_2.j, e_2.k, e_2.l, e_2.y, e_2.z});
    public static final Profile PROFILE_32 = new Profile(8454152, new e_2[]{e_2.g, e_2.h, e_2.k, e_2.l, e_2.i, e_2.j, e_2.m, e_2.n});
    public static final Profile PROFILE_33 = new Profile(8519688, new e_2[]{e_2.g, e_2.h, e_2.i, e_2.j, e_2.k, e_2.l, e_2.D, e_2.E});
    public static final Profile PROFILE_34 = new Profile(8585219, new e_2[]{e_2.g, e_2.h, e_2.o});
    public static final Profile PROFILE_35 = new Profile(8650756, new e_2[]{e_2.g, e_2.h, e_2.k, e_2.l});
    public static final Profile PROFILE_36 = new Profile(8716291, new e_2[]{e_2.g, e_2.h, e_2.j});
    public static final Profile PROFILE_37 = new Profile(8781828, new e_2[]{e_2.g, e_2.h, e_2.j, e_2.o});
    public static final Profile PROFILE_38 = new Profile(8847365, new e_2[]{e_2.g, e_2.h, e_2.j, e_2.k, e_2.l});
    public static final Profile PROFILE_39 = new Profile(8912900, new e_2[]{e_2.g, e_2.h, e_2.i, e_2.j});
    public static final Profile PROFILE_40 = new Profile(8978437, new e_2[]{e_2.g, e_2.h, e_2.i, e_2.j, e_2.o});
    public static final Profile PROFILE_41 = new Profile(9043973, new e_2[]{e_2.g, e_2.h, e_2.k, e_2.l, e_2.j});
    public static final Profile PROFILE_42 = new Profile(9109510, new e_2[]{e_2.g, e_2.h, e_2.k, e_2.l, e_2.i, e_2.o});
    public static final Profile PROFILE_43 = new Profile(9175047, new e_2[]{e_2.g, e_2.h, e_2.k, e_2.l, e_2.i, e_2.y, e_2.z});
    public static final Profile PROFILE_44 = new Profile(9240582, new e_2[]{e_2.i, e_2.g, e_2.h, e_2.k, e_2.l, e_2.o});
    public static final Profile PROFILE_45 = new Profile(9306119, new e_2[]{e_2.i, e_2.g, e_2.h, e_2.k, e_2.l, e_2.o, e_2.j});
    public static final Profile PROFILE_46 = new Profile(9371655, new e_2[]{e_2.i, e_2.g, e_2.h, e_2.k, e_2.l, e_2.y, e_2.z});
    public static final Profile PROFILE_47 = new Profile(9437192, new e_2[]{e_2.i, e_2.g, e_2.h, e_2.k, e_2.l, e_2.y, e_2.z, e_2.o});
    /**
     * Entries may repeat within one array, and no de-duplication is done.
     */
    public static final Profile PROFILE_48 = new Profile(9502736, new e_2[]{e_2.g, e_2.h, e_2.i, e_2.H, e_2.H, e_2.H, e_2.k, e_2.l, e_2.H, e_2.H, e_2.H, e_2.H, e_2.H, e_2.o, e_2.j, e_2.C});
    public static final Profile PROFILE_49 = new Profile(9568277, new e_2[]{e_2.m, e_2.n, e_2.H, e_2.H, e_2.H});
    public static final Profile PROFILE_50 = new Profile(9633792, new e_2[]{});
}
