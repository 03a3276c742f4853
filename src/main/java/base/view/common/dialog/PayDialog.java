/*
 * Shows a payment prompt whose positive button calls BillingService.pay() and posts the boolean
 * outcome as a PayResultEvent on the default EventBus.
 */
package base.view.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import billing.BillingService;

import com.mirolix.jirehjing208.net.event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;

public class PayDialog extends AlertDialog {

    public PayDialog(Activity activity) {
        super(activity);
        setMessage("开通VIP会员，不限次数使用测距尺");
        // The pay call runs on the click thread, and the event goes to whichever subscribers are
        // registered at that moment.
        setButton(BUTTON_POSITIVE, "立即支付", (dialog, which) -> EventBus.getDefault().post(new PayResultEvent(BillingService.pay())));
    }
}
