/*
 * Binds a ToTextTask into a swipeable task row: its name, its creation time relative to now, a
 * status block chosen by the task's status code, and an action button that hands the task to a
 * callback. bind fills the text fields, then leaves the status block and the click wiring to
 * setStatusText. Because of this, every bind re-attaches the button listener for the current task.
 * A null task shows empty text and the status-0 block.
 */
package com.norsatia.summarynote.ui.viewholder;

import android.content.Context;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.databinding.ItemToTextTaskBinding;
import com.norsatia.summarynote.entity.ToTextTask;
import com.norsatia.summarynote.helper.DateHelper;
import com.norsatia.summarynote.helper.UIHelper;
import com.norsatia.summarynote.ui.adapter.ToTextTasksAdapter;

public class TasksViewHolder extends SimpleLeftSwipeViewHolder {

    private final Context context;

    private final ItemToTextTaskBinding binding;
    private final ToTextTasksAdapter.OnClickItemActionBtn onClickItemActionBtn;

    public TasksViewHolder(
            @NonNull ItemToTextTaskBinding binding,
            ToTextTasksAdapter.OnClickItemActionBtn onClickItemActionBtn
    ) {
        super(binding.getRoot());
        this.context = binding.getRoot().getContext();
        this.binding = binding;
        this.onClickItemActionBtn = onClickItemActionBtn;
        binding.tvName.setSelected(true);
    }

    public void bind(ToTextTask task) {
        boolean taskIsNull = task == null;
        binding.tvName.setText(taskIsNull ? "" : task.getName());
        binding.tvCreateTime.setText(!taskIsNull ? DateHelper.timeToStrForNow(task.getCreatedAt()) : "");
        setStatusText(task);
    }

    private void setStatusText(ToTextTask task) {
        // A null task is read as status 0, so bind(null) shows the same block as status 1.
        // Selected and activated tell the blocks apart: neither is set for 0 and 1, activated for
        // 2, selected for 3. Any other status matches no case and leaves the status views as a
        // previous bind set them.
        int taskStatus = task == null ? 0 : task.getStatus();
        switch (taskStatus) {
            case 0:
            case 1:
                binding.tvStatus.setSelected(false);
                binding.tvStatus.setActivated(false);
                binding.tvStatus.setText(R.string.transform_ing);
                binding.tvContent.setText(R.string.keep_7_day_fresh_in_7day);
                binding.tvContent.setMaxLines(Integer.MAX_VALUE);
                binding.efabAction.setText(R.string.refresh);
                break;
            case 2:
                binding.tvStatus.setSelected(false);
                binding.tvStatus.setActivated(true);
                binding.tvStatus.setText(R.string.success);
                // Only the success block shows task text, capped at two lines. The other blocks
                // show fixed messages with no line limit.
                binding.tvContent.setText(task.getShortText());
                binding.tvContent.setMaxLines(2);
                binding.efabAction.setText(R.string.check);
                break;
            case 3:
                binding.tvStatus.setSelected(true);
                binding.tvStatus.setActivated(false);
                binding.tvStatus.setText(R.string.fail);
                binding.tvContent.setText(R.string.trans_fail_try_again_or_call_cs);
                binding.tvContent.setMaxLines(Integer.MAX_VALUE);
                binding.efabAction.setText(R.string.try_again);
                break;
        }
        // Captures this bind's task, so a recycled holder's button acts on its newest task; for a
        // null task the callback receives null.
        binding.efabAction.setOnClickListener(v -> onClickItemAction(task));
    }

    private void onClickItemAction(ToTextTask task) {
        // With no callback set, the click is ignored.
        if (onClickItemActionBtn != null) {
            onClickItemActionBtn.onClick(task);
        }
    }

    @Override
    public RectF getPadding() {
        // Rebuilt on each call from the shadow dimension d as left 0, top d, right 5d, bottom 5d.
        // For example, d = 4px gives RectF(0, 4, 20, 20).
        float shadowLevelWith = UIHelper.getPxFromDimenXml(context, R.dimen.shadow_level_with);
        return new RectF(0, shadowLevelWith, shadowLevelWith * 5, shadowLevelWith * 5);
    }
}
