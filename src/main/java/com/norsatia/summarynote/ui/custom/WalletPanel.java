/*
 * Compound view that shows the withdrawn total and the amount still withdrawable, each with its
 * label. The constructor reads two styled attributes and inflates the layout into itself. It then
 * sets text color and amount margin through the same public setters that callers can use later,
 * and setWalletInfo fills the two amount texts from a wallet record.
 */
package com.norsatia.summarynote.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.databinding.WidgetWalletPanelBinding;
import com.norsatia.summarynote.entity.tables.UserWallet;

public class WalletPanel extends ConstraintLayout {
    private final WidgetWalletPanelBinding binding;

    public WalletPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.WalletPanel, 0, 0);
        // Inflation has to happen before the setter calls below, because both setters write to
        // views held by the binding.
        binding = WidgetWalletPanelBinding.inflate(LayoutInflater.from(context), this);

        int defTextColor = ContextCompat.getColor(context, R.color.primary_black);
        // index 0: text color, index 1: amount top margin
        int textColor = typedArray.getColor(0, defTextColor);
        int defAmountMarginTop = -1;
        int amountMarginTop = typedArray
                .getDimensionPixelOffset(1, defAmountMarginTop);
        setTextColor(textColor);
        setAmountMarginTop(amountMarginTop);
    }

    public void setAmountMarginTop(int amountMarginTop) {
        // LayoutParams here is ConstraintLayout's nested type, so this cast relies on the amount
        // view sitting inside a constraint layout.
        LayoutParams layoutParams = (LayoutParams) binding.tvWithdrewAmount.getLayoutParams();
        layoutParams.topMargin = amountMarginTop;
        binding.tvWithdrewAmount.setLayoutParams(layoutParams);
    }

    public void setTextColor(int textColor) {
        binding.tvCanWithdrawAmount.setTextColor(textColor);
        binding.tvCanWithdrawText.setTextColor(textColor);
        binding.tvWithdrewAmount.setTextColor(textColor);
        binding.tvWithdrewText.setTextColor(textColor);
    }

    public void setWalletInfo(UserWallet wallet) {
        // A null wallet leaves both amounts at 0, so the panel shows zero for both instead of
        // keeping the previous text.
        double totalAmount = 0;
        double withdrew = 0;
        if (wallet != null) {
            totalAmount = wallet.getTotalAmount();
            withdrew = wallet.getWithdrew();
        }
        // amounts are stored in cents
        double canWithdraw = Math.floor(totalAmount - withdrew);
        double withdrewFloor = Math.floor(withdrew);
        binding.tvWithdrewAmount.setText(getContext()
                .getString(R.string._fee, withdrewFloor / 100));
        binding.tvCanWithdrawAmount.setText(getContext()
                .getString(R.string._fee, canWithdraw / 100));
    }

}
