/*
 * Bottom-grid share sheet that offers three share targets, each item carrying a prebuilt share
 * payload for the current user. The current user from the view model drives the grid: each
 * non-null user rebuilds the three items. A tap forwards the chosen item to the host context when
 * that context implements OnShareToWxListener, and the same listener is also told when the sheet
 * is dismissed.
 */
package com.norsatia.summarynote.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.entity.WxShareUrl;
import com.norsatia.summarynote.entity.tables.User;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.ui.helper.OnShareToWxListener;
import com.norsatia.summarynote.ui.helper.ShareItemEntity;
import com.norsatia.summarynote.viewmodel.ShareToWxViewModel;

import java.util.ArrayList;
import java.util.List;

public class ShareToWxFragment extends BottomGridSelectorFragment<ShareItemEntity> {
    private static final String LOG_TAG = "ShareToWxFragment";

    private OnShareToWxListener onShareToWxListener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ShareToWxViewModel viewModel = new ViewModelProvider(this).get(ShareToWxViewModel.class);
        if (getActivity() != null) {
            // The observer is tied to the activity rather than this fragment, so it keeps
            // receiving user updates for as long as the activity's lifecycle allows.
            viewModel.getCurrUser().observe(getActivity(), new Observer<User>() {
                @Override
                public void onChanged(@Nullable User user) {
                    // A null user logs an error and leaves the current items unchanged.
                    if (user == null) {
                        LogHelper.errorLog(LOG_TAG, new IllegalArgumentException("user不应该为null"));
                        return;
                    }

                    setEntities(getItemEntities(user));
                }
            });
        }
    }

    @Override
    protected int getTitle() {
        return R.string.share_to;
    }

    protected List<ShareItemEntity> getItemEntities(User user) {
        // Returns null when the fragment has no activity, and setEntities then receives that null.
        if (getActivity() == null) {
            return null;
        }

        // share targets: 0 = talk session, 1 = timeline, 2 = collections
        List<ShareItemEntity> shareItemEntities = new ArrayList<>();
        shareItemEntities.add(new ShareItemEntity(R.mipmap.icon64_wx_logo, getString(R.string.talk_session),
                newWxShareUrl(0, user)));
        shareItemEntities.add(new ShareItemEntity(R.mipmap.icon_wx_timeline, getString(R.string.timeline),
                newWxShareUrl(1, user)));
        shareItemEntities.add(new ShareItemEntity(R.mipmap.icon_wx_collect, getString(R.string.collections),
                newWxShareUrl(2, user)));
        return shareItemEntities;
    }

    /**
     * Every item gets the same link, title, description and icon, and only shareTo differs. The
     * link carries the user's invite code, plus the avatar URL appended as given when one is set.
     */
    public WxShareUrl newWxShareUrl(int shareTo, User user) {
        String url = "https://invite.example/site/invite?inviteCode=" + user.getInviteCode();
        if (user.getAvatarUrl() != null) {
            url += "&avatarUrl=" + user.getAvatarUrl();
        }
        String title = "黑狐提词 | 免费的手机提词器，一站式短视频智能创作平台。";
        String desc = "轻松玩转口播提词，AI智能内容创作，音视频提取文字。黑狐提词，一站式短视频创作平台！轻松引爆短视频！";
        int icon = R.mipmap.app_logo;
        return new WxShareUrl(url, title, desc, icon, shareTo);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if (onShareToWxListener != null) {
            onShareToWxListener.onDismiss();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener comes only from the attached context, so a host that does not implement the
        // interface gets no share or dismiss callbacks.
        if (context instanceof OnShareToWxListener) {
            onShareToWxListener = (OnShareToWxListener) context;
        } else {
            onShareToWxListener = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener here stops the fragment from calling back into a context it is no
        // longer attached to.
        onShareToWxListener = null;
    }

    @Override
    public void onItemSelected(int position, ShareItemEntity entity) {
        if (onShareToWxListener != null) {
            onShareToWxListener.toShare(entity);
        }
    }
}
