package app.ui.actions;

import app.callbacks2.ViewDateMenuListener;
import app.calendar.CalendarLoader;
import app.calendar.TradeDateLoader;
import app.trade.list.TransactionAdapter2;
import app.ui.binding.ScreenBindingBase;
import app.compat.ColorResolver;
import app.executor.ReleasableRunner;

import android.app.Activity;
import android.app.job.JobParameters;
import android.graphics.Typeface;
import android.view.View;
import android.widget.PopupMenu;

import androidx.activity.z_2;
import androidx.annotation.ColorInt;
import androidx.biometric.m_2;
import androidx.biometric.s_2;
import androidx.biometric.u_2;
import androidx.fragment.app.F_2;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.datepicker.C_2;
import com.google.android.material.datepicker.y_2;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.core.ActivityScope;
import com.google.firebase.firestore.core.FirestoreClient;

import cypto.trade.manager.R;
import cypto.trade.manager.ViewDateActivity;

import java.util.Date;
import java.util.List;

/**
 * Dispatches on kind to one of several deferred actions. Target and argument are cast to the types
 * each case expects, so a pair of the wrong types fails with ClassCastException when run, not when
 * built.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        final Object argument = this.argument;
        final Object target = this.target;

        // Any kind outside 0 to 14 falls to the default branch, which treats target as a
        // TradeDateLoader.
        switch (kind) {
            case 0:
                ((Presenter) target).onTypefaceReady((Typeface) argument);
                return;

            case 1:
                final int jobState = JobInfoSchedulerService.a;
                ((JobInfoSchedulerService) target).jobFinished((JobParameters) argument, false);
                return;

            case 2:
                final int i = ViewDateActivity.DEFAULT_VALUE;
                final var activity2 = (ViewDateActivity) target;
                // The popup is anchored to the view passed as argument.
                final var list = new PopupMenu(activity2.activity, (View) argument);
                list.inflate(R.menu.menu_view_date);
                list.setOnMenuItemClickListener(new ViewDateMenuListener(activity2));
                list.show();
                return;

            case 3:
                androidx.activity.o_2._access$addObserverForBackInvoker((androidx.activity.o_2) target, (z_2) argument);
                return;

            case 4:
                final u_2 state = ((m_2) target).a;
                // Created on first use and then reused, so later runs update the same instance.
                if (state.e == null) {
                    state.e = new s_2();
                }
                state.e.F((CharSequence) argument);
                return;

            case 5:
                final Object[] formatArgs = new Object[1];
                final var binding = (y_2) target;
                final var picker = binding.a;
                final var context = picker.getContext();
                final String errorTitle = context.getString(2131951788);

                // Non-breaking spaces inserted in place of normal spaces to make sure TextView
                // can't break the text lines in the middle of a sentence
                final String formatLine = String.format(context.getString(2131951790), ((String) argument).replace(' ', '\u00A0'));
                final String exampleTemplate = context.getString(2131951789);
                final Date today = new Date(C_2.d().getTimeInMillis());
                // The example is today's date in the picker's own format, with spaces made
                // non-breaking like the format line.
                formatArgs[0] = binding.c.format(today).replace(' ', '\u00A0');
                // The error reads as three lines: the title, the expected format, then an example.
                final var errorMsg = errorTitle + "\n" + formatLine + "\n" + String.format(exampleTemplate, formatArgs);

                picker.setError(errorMsg);
                binding.a();
                return;

            case 6:
                DefaultFirebaseAppCheck.a((DefaultFirebaseAppCheck) target, (AppCheckToken) argument);
                return;

            case 7:
                DefaultFirebaseAppCheck.g((DefaultFirebaseAppCheck) target, (TaskCompletionSource) argument);
                return;

            case 8:
                ActivityScope.a((F_2) target, (Runnable) argument);
                return;

            case 9:
                ActivityScope.b((Activity) target, (Runnable) argument);
                return;

            case 10:
                FirestoreClient.s((FirestoreClient) target, (TaskCompletionSource) argument);
                return;

            case 11:
                FirestoreClient.u((FirestoreClient) target, (User) argument);
                return;

            case 12:
                final var client = (FirestoreClient) target;
                FirestoreClient.q((List) argument, client);
                return;

            case 13:
                final var command = (Runnable) argument;
                final var releasableRunner = (ReleasableRunner) target;
                // The finally block releases the runner even when the command throws; the
                // exception still propagates after the release.
                try {
                    command.run();
                } finally {
                    releasableRunner.release();
                }
                return;

            case 14:
                final var loader = (CalendarLoader) target;
                final var recyclerView = loader.listener.recyclerView;
                final var adapter = (TransactionAdapter2) argument;

                // Setup RecyclerView.
                recyclerView.setAdapter(adapter);
                return;

            default:
                final TradeDateLoader loader2 = (TradeDateLoader) target;
                final double amount = loader2.viewActivity.summary.amount;
                final ScreenBindingBase binding2 = loader2.callback;
                final String formatted = (String) argument;
                final ViewDateActivity context2 = loader2.context;

                // Zero counts as profit: only a strictly negative amount gets the "- " prefix and
                // the loss colour. The formatted text follows the prefix unchanged, so "12.50"
                // shows as "- 12.50".
                if (amount < 0) {
                    binding2.labelText.setText("- " + formatted);

                    // Set color.
                    @ColorInt final var loss = ColorResolver.getColor(context2, R.color.loss);
                    binding2.labelText.setTextColor(loss);

                } else {
                    binding2.labelText.setText(formatted);

                    // Set color.
                    @ColorInt final var profit = ColorResolver.getColor(context2, R.color.profit);
                    binding2.labelText.setTextColor(profit);
                }
        }
    }

    /**
     * Builds a kind 4 task. The int parameter is ignored.
     */
    public TaskRunnable(final m_2 target, final int unused, final CharSequence hintText) {
        kind = 4;
        this.target = target;
        this.argument = hintText;
    }
}
