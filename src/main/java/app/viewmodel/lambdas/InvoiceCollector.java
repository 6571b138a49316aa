/*
 * Handles two kinds of flow emission for the invoice view model, chosen by the mode fixed at
 * construction. Mode 0 takes a Unit and only reads the view model's tag. Any other mode takes an
 * invoice resource bean or null. From that bean it fills in the prize and no-prize images the view
 * model does not already hold.
 */
package app.viewmodel.lambdas;

import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.InvoiceResBean;
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel;

import app.text.StringUtils;

public final class InvoiceCollector implements FlowCollector {
    public final InvoiceFrameViewModel viewModel;
    public final int mode;

    public InvoiceCollector(InvoiceFrameViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object t, Continuation continuation) {
        InvoiceFrameViewModel viewModel = this.viewModel;
        Object obj;
        // Any mode other than 0 goes to the default branch, so the emitted value must then be an
        // InvoiceResBean or null, or the cast throws.
        switch (this.mode) {
            default:
                InvoiceResBean bean = (InvoiceResBean) t;
                String logTag = viewModel.getTag();
                Objects.toString(bean);
                // A null bean leaves the resources untouched and still completes normally with
                // Unit.
                if (bean == null)
                    obj = Unit.INSTANCE;
                else {
                    // Only fill in images that are still missing
                    if (StringUtils.isBlank(viewModel.getInvoiceResources().getPrizeImg()))
                        viewModel.getInvoiceResources().setPrizeImg(bean.getPrizeImg());
                    // Each image is checked on its own. If the prize image is already set and the
                    // no-prize one is blank, only the no-prize image is taken from the bean.
                    if (StringUtils.isBlank(viewModel.getInvoiceResources().getNoPrizeImg()))
                        viewModel.getInvoiceResources().setNoPrizeImg(bean.getNoPrizeImg());
                    String resourcesLogTag = viewModel.getTag();
                    Objects.toString(viewModel.getInvoiceResources());
                    obj = Unit.INSTANCE;
                }
                break;
            case 0:
                // In mode 0 the value must be a Unit, and nothing on the view model is changed.
                Unit unit = (Unit) t;
                String unitLogTag = viewModel.getTag();
                obj = Unit.INSTANCE;
                break;
        }
        return obj;
    }
}
