package core.base.networkhandle;

import com.kingja.loadsir.callback.Callback;
import com.zennerel.manager.R;

/**
 * LoadSir state shown when a screen has no data.
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_emptyview;
    }
}
