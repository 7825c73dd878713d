/*
 * Carries the text that a confirmation dialog shows to the user.
 */
package dialogs

class ConfirmDialogState(val message: String)
