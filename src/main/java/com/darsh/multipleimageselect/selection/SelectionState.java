/*
 * Keeps one process-wide selection count that any code can read or change.
 */
package com.darsh.multipleimageselect.selection;

public class SelectionState
{

    public static int selectedCount = 0;

}
