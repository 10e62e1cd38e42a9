package materialres;

import com.brisara.app.R;

/**
 * The resources the back-gesture helpers (app.backanim) read: the app's own dimens.
 */
public final class Res {
    private Res() {
    }

    public static final class Dimen {
        public static final int edgeBackOffsetX = R.dimen.back_edge_offset_x;
        public static final int edgeBackMaxOffsetX = R.dimen.back_edge_max_offset_x;
        public static final int edgeBackOffsetY = R.dimen.back_edge_offset_y;
        public static final int scaleBackHorizontalOffset = R.dimen.back_scale_horizontal_offset;
        public static final int scaleBackVerticalOffset = R.dimen.back_scale_vertical_offset;

        private Dimen() {
        }
    }
}
