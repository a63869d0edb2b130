/*
 * Shows a script-driven choice dialog with up to three buttons and records which one was picked so
 * callers can poll the outcome. Each constructor stores the button texts (plus icon name, title
 * and message in the event variant) and calls showDialog, which picks one of the two nested
 * fragments by tag and, for the ignore tags with a positive timer, posts mRemoveDialog on a
 * Handler. A button press in either fragment writes mSDialogStatus on the owning ScriptDialog,
 * dismisses the fragment and cancels the pending timeout. Callers read getDialogStatus and
 * isDialog to learn the result.
 */
package com.velnotra.megumi.app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.velnotra.megumi.R;

public class ScriptDialog {

	/**
	 * Tag strings passed to showDialog: they become the fragment tag, SCRIPT_EVENT_DIALOG selects
	 * the event fragment, and the _IGNORE variants enable the timeout.
	 */
	final public static String SCRIPT_DIALOG = "script_diarog";
	final public static String SCRIPT_DIALOG_IGNORE = "script_diarog_ignore";
	final public static String SCRIPT_EVENT_DIALOG = "script_event_diarog";
	final public static String SCRIPT_EVENT_DIALOG_IGNORE = "script_event_diarog_ignore";

	/**
	 * Created with no looper argument, so it is bound to the looper of the thread that built this
	 * object; the timeout runnable therefore runs after the constructor has returned and set
	 * bDrawDiarog.
	 */
	private Handler mHandler = new Handler();
	/**
	 * The fragment currently shown; cleared by delete and by the timeout runnable.
	 */
	public DialogFragment timOutDialog;
	private String selectA_Message = null;
	private String selectB_Message = null;
	private String selectC_Message = null;
	private String dialog_icon = null;
	private String dialog_title = null;
	private String dialog_message = null;
	/**
	 * True while the dialog counts as on screen: set after showDialog returns, cleared by a button
	 * press, the timeout or delete.
	 */
	private boolean bDrawDiarog = false;
	/**
	 * Timeout in seconds; showDialog multiplies by 1000, so the default 10 gives 10000 ms, and
	 * zero or a negative value posts no timeout.
	 */
	private int removeTimer = SCRIPT_DIALOG_DEFAULT_TIMER;
	private static final short SCRIPT_DIALOG_DEFAULT_TIMER = 10;

	/**
	 * Stays SDIALOG_NON until a button, the timeout or setDialogStatusIgnore changes it.
	 */
	private eSDIALOG_STATUS mSDialogStatus = eSDIALOG_STATUS.SDIALOG_NON;

	/**
	 * A, B and C match the first, second and third button; IGNORE means the dialog ended without a
	 * choice.
	 */
	public static enum eSDIALOG_STATUS {
		SDIALOG_NON,
		SDIALOG_A,
		SDIALOG_B,
		SDIALOG_C,
		SDIALOG_IGNORE,
	}

	/**
	 * Acts only if the dialog is still drawn, so a button press that already cleared bDrawDiarog
	 * keeps its choice instead of being overwritten with IGNORE; the fragment reference is dropped
	 * in both cases.
	 */
	private Runnable mRemoveDialog = new Runnable() {
		public void run() {
			if (timOutDialog != null) {
				if (bDrawDiarog) {
					timOutDialog.onDismiss(timOutDialog.getDialog());
					mSDialogStatus = eSDIALOG_STATUS.SDIALOG_IGNORE;
					mHandler.removeCallbacks(mRemoveDialog);
					bDrawDiarog = false;
				}
				timOutDialog = null;
			}
		}
	};

	/**
	 * Each constructor shows the dialog at once; bDrawDiarog is set only after showDialog, and
	 * constructors without a timer keep the 10-second default.
	 */
	public ScriptDialog(String ignore, String a, String b, int timer,FragmentManager manager) {

		selectA_Message = a;
		selectB_Message = b;
		removeTimer = timer;
		showDialog(ignore,manager);
		bDrawDiarog = true;
	}

	public ScriptDialog(String ignore, String a, String b,FragmentManager manager) {

		selectA_Message = a;
		selectB_Message = b;
		showDialog(ignore,manager);
		bDrawDiarog = true;
	}

	public ScriptDialog(String ignore, String a, String b, String c, int timer,FragmentManager manager) {

		selectA_Message = a;
		selectB_Message = b;
		selectC_Message = c;
		removeTimer = timer;
		showDialog(ignore,manager);
		bDrawDiarog = true;
	}

	public ScriptDialog(String ignore, String a, String b, String c,FragmentManager manager) {

		selectA_Message = a;
		selectB_Message = b;
		selectC_Message = c;
		showDialog(ignore,manager);
		bDrawDiarog = true;
	}

	/**
	 * Only these two constructors fill icon, title and message, which are read only by
	 * ScriptDialogEventClearDialog.
	 */
	public ScriptDialog(String name, String icon, String title, String message, String a, String b, int timer,FragmentManager manager) {

		selectA_Message = a;
		selectB_Message = b;
		dialog_icon = icon;
		dialog_title = title;
		dialog_message = message;
		removeTimer = timer;
		showDialog(name,manager);
		bDrawDiarog = true;
	}

	public ScriptDialog(String name, String icon, String title, String message, String a, String b,FragmentManager manager) {

		selectA_Message = a;
		selectB_Message = b;
		dialog_icon = icon;
		dialog_title = title;
		dialog_message = message;
		showDialog(name,manager);
		bDrawDiarog = true;
	}

	public eSDIALOG_STATUS getDialogStatus() {
		return (mSDialogStatus);
	}

	/**
	 * Status is set before delete so it reads IGNORE even when the dialog had already closed and
	 * delete does nothing.
	 */
	public void setDialogStatusIgnore() {
		mSDialogStatus = eSDIALOG_STATUS.SDIALOG_IGNORE;
		delete();
	}

	public boolean isDialog() {
		return (bDrawDiarog);
	}

	/**
	 * Leaves mSDialogStatus unchanged; only tears down the fragment and the pending timeout.
	 */
	public void delete() {
		if (timOutDialog != null) {
			if (bDrawDiarog) {
				timOutDialog.onDismiss(timOutDialog.getDialog());

				// タイマ性のディスミス統一化
				mHandler.removeCallbacks(mRemoveDialog);
				bDrawDiarog = false;
			}
			timOutDialog = null;
		}
	}

	protected void showDialog(String name,FragmentManager manager) {
		if (SCRIPT_EVENT_DIALOG.equals(name)) {
			timOutDialog = ScriptDialogEventClearDialog.newInstance(this);
			timOutDialog.show(manager, name);
			if (SCRIPT_EVENT_DIALOG_IGNORE.equals(name)) {
				if (removeTimer>0){
					setTimeout(removeTimer * 1000);
				}
			}
		} else {
			timOutDialog = ScriptDialogDialog.newInstance(this);
			timOutDialog.show(manager, name);
			if (SCRIPT_DIALOG_IGNORE.equals(name)) {
				if (removeTimer>0){
					setTimeout(removeTimer * 1000);
				}
			}
		}

	}

	/**
	 * Removing first keeps a single pending timeout, so a second call restarts the countdown
	 * instead of adding another.
	 */
	public void setTimeout(long ms) {

		mHandler.removeCallbacks(mRemoveDialog);
		mHandler.postDelayed( mRemoveDialog , ms);
	}


	/**
	 * Event-style dialog built from an optional title, message and icon with up to two buttons,
	 * and not cancelable by back, search or outside touches.
	 */
	public static class ScriptDialogEventClearDialog extends DialogFragmentBase {

		private ScriptDialog owner;

		public static ScriptDialogEventClearDialog newInstance(ScriptDialog decision) {
			ScriptDialogEventClearDialog frgm = new ScriptDialogEventClearDialog();
			frgm.owner = decision;
			frgm.setRetainInstance(true);
			return frgm;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			MyAlertDialog alertDialog = new MyAlertDialog(getActivity());

			if (owner.dialog_title.length() >= 1) {
				alertDialog.setTitle(owner.dialog_title);
			}

			if (owner.dialog_message.length() >= 1) {
				// The regex matches a literal backslash followed by n, so script text written as
				// the two characters \n becomes a real line break.
				alertDialog.setMessage(owner.dialog_message.replaceAll("\\\\n", "\n"));
			}

			alertDialog.setPositiveButton(owner.selectA_Message.replaceAll("\\\\n", "\n"),
					dialogClickListener);
			// An empty B text leaves out the negative button, giving a one-button dialog.
			if (owner.selectB_Message.length() >= 1) {
				alertDialog.setNegativeButton(owner.selectB_Message.replaceAll("\\\\n", "\n"),
						dialogClickListener);
			}

			// 戻る、検索連射対応
			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

					// Consuming back and search means the dialog can close only through a button,
					// the timeout or delete.
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
					case KeyEvent.KEYCODE_SEARCH:
						return (true);
					default:
						return (false);
					}
				}
			});
			// The icon name is looked up as a drawable in the app package; an empty name or the
			// literal text "null" leaves the dialog without an icon.
			if (owner.dialog_icon.isEmpty() == false && !owner.dialog_icon.equals("null")) {
				int resId = getActivity().getResources().getIdentifier(owner.dialog_icon, "drawable",
						getActivity().getPackageName());
				alertDialog.setIcon(resId);
			}
			this.setCancelable(false);
			Dialog dialog = alertDialog.create();

			dialog.show();
			dialog.setCanceledOnTouchOutside(false);

			return dialog;

		}
		/**
		 * Maps the pressed button to A or B, then dismisses and cancels the timeout; any other
		 * button value leaves the status unchanged but still closes the dialog.
		 */
		private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:

					owner.mSDialogStatus = eSDIALOG_STATUS.SDIALOG_A;
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					owner.mSDialogStatus = eSDIALOG_STATUS.SDIALOG_B;
					break;
				}

				if (owner.timOutDialog != null) {
					owner.timOutDialog.dismiss();
				}

				// タイマ性のディスミス統一化
				owner.mHandler.removeCallbacks(owner.mRemoveDialog);
				owner.bDrawDiarog = false;
			}
		};
	}


	/**
	 * Choice dialog built from the scenario_select_dialog layout with one fixed button and two
	 * optional ones, each click handler setting the matching status.
	 */
	public static class ScriptDialogDialog extends DialogFragment {

		private ScriptDialog owner;

		public static ScriptDialogDialog newInstance(ScriptDialog decision) {

			ScriptDialogDialog frgm = new ScriptDialogDialog();
			frgm.owner = decision;
			frgm.setRetainInstance(true);
			return frgm;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			// Default View
			LayoutInflater factory = LayoutInflater.from(getActivity());
			final View alertDialogView = factory.inflate(R.layout.scenario_select_dialog, null);

			// Button Positive
			Button btnPositive = (Button) alertDialogView.findViewById(R.id.btn_positive);
			btnPositive.setText(owner.selectA_Message.replaceAll("\\\\n", "\n"));
			btnPositive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// All three handlers follow the same steps: dismiss, store the choice, cancel
					// the timeout, clear bDrawDiarog.
					if (owner.timOutDialog != null) {
						owner.timOutDialog.dismiss();
					}

					owner.mSDialogStatus = eSDIALOG_STATUS.SDIALOG_A;

					// タイマ性のディスミス統一化
					owner.mHandler.removeCallbacks(owner.mRemoveDialog);
					owner.bDrawDiarog = false;
				}
			});

			// Button Option
			FrameLayout layputNegative = (FrameLayout) alertDialogView.findViewById(R.id.layout_negative);
			// An empty B text hides its whole frame.
			if (owner.selectB_Message.length() >= 1) {
				layputNegative.setVisibility(View.VISIBLE);
				Button btnNegative = (Button) alertDialogView.findViewById(R.id.btn_negative);
				btnNegative.setText(owner.selectB_Message.replaceAll("\\\\n", "\n"));
				btnNegative.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (owner.timOutDialog != null) {
							owner.timOutDialog.dismiss();
						}

						owner.mSDialogStatus = eSDIALOG_STATUS.SDIALOG_B;

						// タイマ性のディスミス統一化
						owner.mHandler.removeCallbacks(owner.mRemoveDialog);
						owner.bDrawDiarog = false;
					}
				});
			} else {
				layputNegative.setVisibility(View.GONE);
			}

			// Button Cancel
			FrameLayout layputCancel = (FrameLayout) alertDialogView.findViewById(R.id.layout_cancel);
			// Hidden by default; shown only for a non-null, non-empty C text, so the two-choice
			// constructors, which leave it null, get no third button.
			layputCancel.setVisibility(View.GONE);
			if (owner.selectC_Message!=null){
				if (owner.selectC_Message.length() >= 1) {
					layputCancel.setVisibility(View.VISIBLE);
					Button btnNegative = (Button) alertDialogView.findViewById(R.id.btn_cancel);
					btnNegative.setText(owner.selectC_Message.replaceAll("\\\\n", "\n"));
					btnNegative.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							if (owner.timOutDialog != null) {
								owner.timOutDialog.dismiss();
							}

							owner.mSDialogStatus = eSDIALOG_STATUS.SDIALOG_C;

							// タイマ性のディスミス統一化
							owner.mHandler.removeCallbacks(owner.mRemoveDialog);
							owner.bDrawDiarog = false;
						}
					});
				}
			}


			// The custom style applies to the frame around the inflated layout.
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					getActivity(),
					R.style.CustomDialog_CustomSelectDialog
			);

			dialog.setView(alertDialogView);

			// 戻る、検索連射対応
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
					case KeyEvent.KEYCODE_SEARCH:
						return (true);
					default:
						return (false);
					}
				}
			});

			// Together with the key listener and setCanceledOnTouchOutside, blocks every close
			// path except the buttons and the code in ScriptDialog.
			this.setCancelable(false);
			AlertDialog alertDialog = dialog.create();
			alertDialog.show();
			alertDialog.setCanceledOnTouchOutside(false);

			return alertDialog;

		}
	}
}
