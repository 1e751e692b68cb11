/*
 * Grid selector item that also carries the share URL object for the chosen target.
 * OnShareToWxListener.toShare receives it and acts on it when the item is picked.
 */
package com.norsatia.summarynote.ui.helper;

import androidx.annotation.DrawableRes;

import com.norsatia.summarynote.entity.WxShareUrl;
import com.norsatia.summarynote.ui.fragment.BottomGridSelectorFragment;

public class ShareItemEntity extends BottomGridSelectorFragment.ItemEntity {

    private final WxShareUrl wxShareUrl;

    public ShareItemEntity(@DrawableRes int icon, CharSequence name, WxShareUrl wxShareUrl) {
        super(icon, name);
        this.wxShareUrl = wxShareUrl;
    }

    public WxShareUrl getWxShareUrl() {
        return wxShareUrl;
    }

}
