package rentevan.swing.undo;

import javax.swing.undo.UndoManager;

/**
 * The undo manager that parameter input panels report their edits to.
 */
public class ExtendedUndoManager extends UndoManager {
}
