/*
 * Defines a fixed set of 50 profiles as a hand-written enum, made of a private constructor plus
 * public static final constants, each pairing an int of flags with an ordered array of Labels.
 * Each constructor call appends the new object to a static registry, so values() returns the
 * constants in declaration order. The flags are only stored and handed back; nothing here reads
 * their bits. Class initialization must create the registry before the first constant, which holds
 * because its declaration sits above them.
 */
package app.codec.profile;

import java.util.ArrayList;
import java.util.List;

import org.jcodec.common.model.Label;

public final class Profile {
    /**
     * Assigned only in the constructor and exposed only through getFlags.
     */
    private int flags;
    /**
     * Ordered labels, which may be empty (PROFILE_1, PROFILE_2, PROFILE_50) or contain repeats
     * (PROFILE_48, PROFILE_49).
     */
    private Label[] tracks;

    // Every instance adds itself here, in creation order
    private static final List<Profile> REGISTRY = new ArrayList<>();

    /**
     * Private, so the 50 constants below are the only instances; the label array is stored as
     * passed in, without copying.
     */
    private Profile(int flags, Label[] tracks) {
        this.flags = flags;
        this.tracks = tracks;
        // This runs during static initialization, which Java performs in textual order, so
        // REGISTRY must stay declared above the constants; if it were moved below them, it would
        // still be null here and the first constant would throw NullPointerException.
        REGISTRY.add(this);
    }

    public static Profile[] values() {
        // toArray builds a fresh array on every call, so callers may reorder it without touching
        // the registry, but the Profile objects inside are shared.
        return REGISTRY.toArray(new Profile[0]);
    }

    public int getFlags() {
        return flags;
    }

    public Label[] getTracks() {
        // Returns the stored array itself, so a caller writing into it changes this profile for
        // every later reader.
        return tracks;
    }

    /**
     * PROFILE_1, PROFILE_2 and PROFILE_50 all have empty label arrays and differ only in flags (0,
     * 65536, 9633792), so a lookup by labels alone cannot tell them apart.
     */
    public static final Profile PROFILE_1 = new Profile(0, new Label[]{});
    public static final Profile PROFILE_2 = new Profile(65536, new Label[]{});
    public static final Profile PROFILE_3 = new Profile(6553601, new Label[]{Label.Mono});

    /**
     * PROFILE_5 and PROFILE_9 hold identical labels, HeadphonesLeft then HeadphonesRight, and
     * differ only in flags, so a search by labels returns whichever comes first in values().
     */
    public static final Profile PROFILE_4 = new Profile(6619138, new Label[]{Label.Left, Label.Right});
    public static final Profile PROFILE_5 = new Profile(6684674, new Label[]{Label.HeadphonesLeft, Label.HeadphonesRight});
    public static final Profile PROFILE_6 = new Profile(6750210, new Label[]{Label.LeftTotal, Label.RightTotal});
    public static final Profile PROFILE_7 = new Profile(6815746, new Label[]{Label.MS_Mid, Label.MS_Side});
    public static final Profile PROFILE_8 = new Profile(6881282, new Label[]{Label.XY_X, Label.XY_Y});
    public static final Profile PROFILE_9 = new Profile(6946818, new Label[]{Label.HeadphonesLeft, Label.HeadphonesRight});

    public static final Profile PROFILE_10 = new Profile(7012356, new Label[]{Label.Ambisonic_W, Label.Ambisonic_X, Label.Ambisonic_Y, Label.Ambisonic_Z});
    /**
     * PROFILE_11 and PROFILE_35 carry the same four labels in the same order, as do PROFILE_12 and
     * PROFILE_21 with five and PROFILE_13 and PROFILE_42 with six; only the flags separate each
     * pair.
     */
    public static final Profile PROFILE_11 = new Profile(7077892, new Label[]{Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround});
    public static final Profile PROFILE_12 = new Profile(7143429, new Label[]{Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround, Label.Center});
    public static final Profile PROFILE_13 = new Profile(7208966, new Label[]{Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround, Label.Center, Label.CenterSurround});
    public static final Profile PROFILE_14 = new Profile(7274504, new Label[]{Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround, Label.Center, Label.CenterSurround, Label.LeftCenter, Label.RightCenter});
    public static final Profile PROFILE_15 = new Profile(7340040, new Label[]{Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround, Label.TopBackLeft, Label.TopBackRight, Label.TopBackCenter, Label.TopCenterSurround});
    /**
     * PROFILE_16 and PROFILE_17 hold the same three labels in different orders, as do PROFILE_18
     * and 19, PROFILE_20 to 23, and PROFILE_24 to 27, so matching a layout must compare order, not
     * just membership.
     */
    public static final Profile PROFILE_16 = new Profile(7405571, new Label[]{Label.Left, Label.Right, Label.Center});
    public static final Profile PROFILE_17 = new Profile(7471107, new Label[]{Label.Center, Label.Left, Label.Right});
    public static final Profile PROFILE_18 = new Profile(7536644, new Label[]{Label.Left, Label.Right, Label.Center, Label.CenterSurround});
    public static final Profile PROFILE_19 = new Profile(7602180, new Label[]{Label.Center, Label.Left, Label.Right, Label.CenterSurround});
    public static final Profile PROFILE_20 = new Profile(7667717, new Label[]{Label.Left, Label.Right, Label.Center, Label.LeftSurround, Label.RightSurround});
    public static final Profile PROFILE_21 = new Profile(7733253, new Label[]{Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround, Label.Center});
    public static final Profile PROFILE_22 = new Profile(7798789, new Label[]{Label.Left, Label.Center, Label.Right, Label.LeftSurround, Label.RightSurround});
    public static final Profile PROFILE_23 = new Profile(7864325, new Label[]{Label.Center, Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround});
    public static final Profile PROFILE_24 = new Profile(7929862, new Label[]{Label.Left, Label.Right, Label.Center, Label.LFEScreen, Label.LeftSurround, Label.RightSurround});
    public static final Profile PROFILE_25 = new Profile(7995398, new Label[]{Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround, Label.Center, Label.LFEScreen});
    public static final Profile PROFILE_26 = new Profile(8060934, new Label[]{Label.Left, Label.Center, Label.Right, Label.LeftSurround, Label.RightSurround, Label.LFEScreen});
    public static final Profile PROFILE_27 = new Profile(8126470, new Label[]{Label.Center, Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround, Label.LFEScreen});
    public static final Profile PROFILE_28 = new Profile(8192007, new Label[]{Label.Left, Label.Right, Label.Center, Label.LFEScreen, Label.LeftSurround, Label.RightSurround, Label.CenterSurround});
    public static final Profile PROFILE_29 = new Profile(8257544, new Label[]{Label.Left, Label.Right, Label.Center, Label.LFEScreen, Label.LeftSurround, Label.RightSurround, Label.LeftCenter, Label.RightCenter});
    /**
     * PROFILE_29, PROFILE_30 and PROFILE_32 share one set of eight labels but in three different
     * orders.
     */
    public static final Profile PROFILE_30 = new Profile(8323080, new Label[]{Label.Center, Label.LeftCenter, Label.RightCenter, Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround, Label.LFEScreen});
    public static final Profile PROFILE_31 = new Profile(8388616, new Label[]{Label.Left, Label.Right, Label.Center, Label.LFEScreen, Label.LeftSurround, Label.RightSurround, Label.RearSurroundLeft, Label.RearSurroundRight});
    public static final Profile PROFILE_32 = new Profile(8454152, new Label[]{Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround, Label.Center, Label.LFEScreen, Label.LeftCenter, Label.RightCenter});
    public static final Profile PROFILE_33 = new Profile(8519688, new Label[]{Label.Left, Label.Right, Label.Center, Label.LFEScreen, Label.LeftSurround, Label.RightSurround, Label.LeftTotal, Label.RightTotal});
    public static final Profile PROFILE_34 = new Profile(8585219, new Label[]{Label.Left, Label.Right, Label.CenterSurround});
    public static final Profile PROFILE_35 = new Profile(8650756, new Label[]{Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround});
    public static final Profile PROFILE_36 = new Profile(8716291, new Label[]{Label.Left, Label.Right, Label.LFEScreen});
    public static final Profile PROFILE_37 = new Profile(8781828, new Label[]{Label.Left, Label.Right, Label.LFEScreen, Label.CenterSurround});
    public static final Profile PROFILE_38 = new Profile(8847365, new Label[]{Label.Left, Label.Right, Label.LFEScreen, Label.LeftSurround, Label.RightSurround});
    public static final Profile PROFILE_39 = new Profile(8912900, new Label[]{Label.Left, Label.Right, Label.Center, Label.LFEScreen});
    public static final Profile PROFILE_40 = new Profile(8978437, new Label[]{Label.Left, Label.Right, Label.Center, Label.LFEScreen, Label.CenterSurround});
    public static final Profile PROFILE_41 = new Profile(9043973, new Label[]{Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround, Label.LFEScreen});
    public static final Profile PROFILE_42 = new Profile(9109510, new Label[]{Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround, Label.Center, Label.CenterSurround});
    public static final Profile PROFILE_43 = new Profile(9175047, new Label[]{Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround, Label.Center, Label.RearSurroundLeft, Label.RearSurroundRight});
    public static final Profile PROFILE_44 = new Profile(9240582, new Label[]{Label.Center, Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround, Label.CenterSurround});
    public static final Profile PROFILE_45 = new Profile(9306119, new Label[]{Label.Center, Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround, Label.CenterSurround, Label.LFEScreen});
    public static final Profile PROFILE_46 = new Profile(9371655, new Label[]{Label.Center, Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround, Label.RearSurroundLeft, Label.RearSurroundRight});
    public static final Profile PROFILE_47 = new Profile(9437192, new Label[]{Label.Center, Label.Left, Label.Right, Label.LeftSurround, Label.RightSurround, Label.RearSurroundLeft, Label.RearSurroundRight, Label.CenterSurround});
    /**
     * Sixteen labels, eight of them Mono (three after Center and five after RightSurround), so a
     * label array may repeat the same value many times.
     */
    public static final Profile PROFILE_48 = new Profile(9502736, new Label[]{Label.Left, Label.Right, Label.Center, Label.Mono, Label.Mono, Label.Mono, Label.LeftSurround, Label.RightSurround, Label.Mono, Label.Mono, Label.Mono, Label.Mono, Label.Mono, Label.CenterSurround, Label.LFEScreen, Label.LFE2});
    public static final Profile PROFILE_49 = new Profile(9568277, new Label[]{Label.LeftCenter, Label.RightCenter, Label.Mono, Label.Mono, Label.Mono});
    /**
     * Created last, so values() returns it at index 49.
     */
    public static final Profile PROFILE_50 = new Profile(9633792, new Label[]{});
}
