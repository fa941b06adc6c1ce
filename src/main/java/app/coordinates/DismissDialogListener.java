/*
 * Dialog button handler that only closes the dialog it is attached to; the owner passed to its
 * constructor is ignored and nothing is stored.
 */
package app.coordinates;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener
{
    public DismissDialogListener(MenuItemClickListener owner)
    {   }
    //------------------------------------------------------------------------------------------------------

    @Override
    public void onClick(DialogInterface dialog, int id)
    { dialog.dismiss(); }
    //------------------------------------------------------------------------------------------------------
}
