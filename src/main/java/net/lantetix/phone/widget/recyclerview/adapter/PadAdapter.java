/*
 * Supplies a fixed keypad of eleven buttons to a RecyclerView: digits 1 to 9, then 0, then a clear
 * key stored as -1. Each bind sets the button's text and size and attaches a HolderClickForwarder
 * for its holder. getDigit turns a position back into a key value.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import net.lantetix.phone.R;

public class PadAdapter extends RecyclerView.Adapter<PadDigitViewHolder> {
    public static final int STYLE1 = 0;
    public static final int STYLE2 = 1;
    /**
     * Value of the clear key, which getDigit also returns for an out-of-range position.
     */
    public static final int CLEAR = -1;
    /**
     * A raw list of Integer values, so reads cast each element back to Integer.
     */
    public final List digits;
    public final int style;
    public RecyclerAdapterBase.OnItemClickListener itemClickListener;

    public PadAdapter(final int style) {
        this.digits = Arrays.asList(
                Integer.valueOf(1),
                Integer.valueOf(2),
                Integer.valueOf(3),
                Integer.valueOf(4),
                Integer.valueOf(5),
                Integer.valueOf(6),
                Integer.valueOf(7),
                Integer.valueOf(8),
                Integer.valueOf(9),
                Integer.valueOf(0),
                Integer.valueOf(CLEAR)
        );
        this.style = style;
    }

    /**
     * Position 9 gives 0 and position 10 gives CLEAR. Positions 11 and -1 also give CLEAR, so a
     * caller cannot tell an invalid position from the clear key.
     */
    public Integer getDigit(int position) {
        if (position >= 0 && position < digits.size()) {
            return (Integer) digits.get(position);
        }
        return CLEAR;
    }

    @Override
    public int getItemCount() {
        return digits.size();
    }

    public void setItemClickListener(RecyclerAdapterBase.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull PadDigitViewHolder holder, int position) {
        final Integer digit = (Integer) digits.get(position);
        final Button digitButton = holder.digitButton;
        // The Integer is unboxed for this comparison. The clear key gets its own text size and
        // string, and digits get the large size and their number as text.
        if (digit == CLEAR) {
            digitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    holder.itemView.getResources().getDimensionPixelSize(R.dimen.invoice_clear_text));
            digitButton.setText(holder.itemView.getResources().getString(R.string.invoice_pad_clear));
        } else {
            digitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    holder.itemView.getResources().getDimensionPixelSize(R.dimen.invoice_large_text));
            digitButton.setText(String.valueOf(digit));
        }
        // A new forwarder is attached on each bind, replacing the one from the holder's previous
        // position.
        digitButton.setOnClickListener(new HolderClickForwarder(holder));
    }

    @NonNull
    @Override
    public PadDigitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.list_item_invoice_pad, parent, false);

        // The holder receives this adapter along with its inflated view.
        return new PadDigitViewHolder(this, itemView);
    }

}
