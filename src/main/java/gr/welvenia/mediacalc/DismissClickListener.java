/*
 * Dialog button listener that dismisses the clicked dialog, whichever button was pressed; it also
 * holds the activity given to it.
 */
package gr.welvenia.mediacalc;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener{
	final Main activity;

	DismissClickListener(Main activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
    }
}
