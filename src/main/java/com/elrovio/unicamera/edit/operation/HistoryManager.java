/*
 * Tracks the edit history as two parallel stacks: result bitmaps with their operations for undo,
 * and the same pair for redo. The base bitmap sits at the bottom. setBaseBitmap must run before
 * getCurrentBitmap, which reads the top entry and throws on an empty list. Bitmaps dropped from
 * the stacks are recycled here, except the base. The class also holds the preview bitmap, face
 * data and InterPoint that the renderer and editor read.
 */
package com.elrovio.unicamera.edit.operation;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;
import java.util.Iterator;

public class HistoryManager {
    /**
     * The bitmap list holds at most MAX_STEPS + 1 entries, which is four.
     */
    private static final int MAX_STEPS = 3;
    private ArrayList<EditOperation> operations = null;
    private ArrayList<EditOperation> redoOperations = null;
    private ArrayList<NativeBitmap> bitmaps = null;
    private ArrayList<NativeBitmap> redoBitmaps = null;
    /**
     * Set by every push, undo and redo. Only setModified clears it, and reset leaves it unchanged.
     */
    private boolean modified = false;
    private NativeBitmap originalBitmap;
    private NativeBitmap previewBitmap;
    private FaceData faceData;
    private InterPoint interPoint;

    public HistoryManager() {
        this.operations = new ArrayList<>();
        this.redoOperations = new ArrayList<>();
        this.bitmaps = new ArrayList<>();
        this.redoBitmaps = new ArrayList<>();
    }

    public NativeBitmap getCurrentBitmap() {
        return this.bitmaps.get(bitmaps.size() - 1);
    }

    public void setInterPoint(InterPoint interPoint) {
        this.interPoint = interPoint;
    }

    public void setFaceData(FaceData faceData) {
        this.faceData = faceData;
    }

    /**
     * A previous base is taken out of the list and recycled before the new one is appended.
     */
    public void setBaseBitmap(NativeBitmap baseBitmap) {
        if (originalBitmap != null) {
            bitmaps.remove(originalBitmap);
            originalBitmap.recycle();
            originalBitmap = null;
        }
        originalBitmap = baseBitmap;
        bitmaps.add(originalBitmap);
    }

    public void pushOperation(NativeBitmap result, EditOperation op) {
        // Drop the oldest bitmap once the history is full; the base bitmap is never recycled here
        if (bitmaps.size() == MAX_STEPS + 1) {
            NativeBitmap toRecycle = bitmaps.remove(0);
            if (toRecycle != originalBitmap) {
                toRecycle.recycle();
            }
        }
        bitmaps.add(result);
        operations.add(op);
        modified = true;
    }

    public void setModified(boolean mod) {
        modified = mod;
    }

    public ArrayList<EditOperation> getOperations() {
        return this.operations;
    }

    public void setPreviewBitmap(NativeBitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }

    /**
     * With no base set this does nothing. Otherwise every non-base bitmap and every redo bitmap is
     * recycled. The list ends as just the base, which is added back even if pushOperation had
     * already dropped it.
     */
    public void reset() {

        if (bitmaps.size() == 0) {
            return;
        }

        Iterator<NativeBitmap> iterator = bitmaps.iterator();
        Iterator<NativeBitmap> redoIterator = redoBitmaps.iterator();

        while (iterator.hasNext()) {
            NativeBitmap bitmap = iterator.next();
            if (bitmap != originalBitmap) {
                iterator.remove();
                bitmap.recycle();
            }
        }

        while (redoIterator.hasNext()) {
            NativeBitmap bitmap = redoIterator.next();
            bitmap.recycle();
        }

        bitmaps.clear();
        redoBitmaps.clear();

        operations.clear();
        redoOperations.clear();

        bitmaps.add(originalBitmap);
    }

    /**
     * Recycles and forgets all redo steps. It is called once the current top no longer leads to
     * them.
     */
    public void clearRedo() {
        for (NativeBitmap bitmap : redoBitmaps) {
            bitmap.recycle();
        }
        redoBitmaps.clear();
        redoOperations.clear();
    }

    /**
     * Moves the top bitmap and top operation onto the redo stacks. Callers check canUndo first,
     * since remove(-1) throws on an empty list.
     */
    public void undo() {
        final NativeBitmap undoBitmap = bitmaps.remove(bitmaps.size() - 1);
        if (undoBitmap != null) {
            redoBitmaps.add(undoBitmap);
        }

        final EditOperation undoOp = operations.remove(operations.size() - 1);
        if (undoOp != null) {
            redoOperations.add(undoOp);
        }
        modified = true;
    }

    /**
     * Reverse of undo. It needs canRedo to be true, because get(-1) throws when the redo stack is
     * empty.
     */
    public void redo() {
        NativeBitmap redoBitmap = redoBitmaps.get(redoBitmaps.size() - 1);

        if (redoBitmap != null) {
            bitmaps.add(redoBitmap);
            redoBitmaps.remove(redoBitmaps.size() - 1);
        }

        EditOperation redoOp = redoOperations.get(redoOperations.size() - 1);
        if (redoOp != null) {
            operations.add(redoOp);
            redoOperations.remove(redoOperations.size() - 1);
        }
        modified = true;
    }

    /**
     * True when a single bitmap remains and it is not the base, which happens once pushOperation
     * has trimmed the base away.
     */
    public boolean isSingleNonBase() {
        NativeBitmap original = getCurrentBitmap();
        bitmaps.indexOf(original);
        return bitmaps.size() == 1 && bitmaps.get(0) != originalBitmap;
    }

    public boolean canUndo() {
        // Undo needs at least two bitmaps, so the bottom entry is never undone.
        return bitmaps.size() > 1;
    }

    public boolean canRedo() {
        return redoBitmaps.size() > 0;
    }

    public boolean isCurrentNotBase() {
        return getCurrentBitmap() != originalBitmap;
    }

    /**
     * Recycles the base too, after which getCurrentBitmap throws. Does nothing before the base is
     * set.
     */
    public void releaseAll() {
        if (bitmaps.size() == 0) {
            return;
        }

        Iterator<NativeBitmap> iterator = bitmaps.iterator();
        Iterator<NativeBitmap> redoIterator = redoBitmaps.iterator();

        while (iterator.hasNext()) {
            NativeBitmap bitmap = iterator.next();
            bitmap.recycle();
        }

        while (redoIterator.hasNext()) {
            NativeBitmap bitmap = redoIterator.next();
            bitmap.recycle();
        }

        bitmaps.clear();
        redoBitmaps.clear();

        operations.clear();
        redoOperations.clear();
    }

    public NativeBitmap getPreviewBitmap() {
        return this.previewBitmap;
    }

    /**
     * Only true when nothing but the base is on the stack. After the base is trimmed by
     * pushOperation, this stays false until reset.
     */
    public boolean isAtBase() {
        return bitmaps.size() == 1 && getCurrentBitmap() == originalBitmap;
    }

    public FaceData getFaceData() {
        return faceData;
    }

    public InterPoint getInterPoint() {
        return interPoint;
    }

    public boolean isModified() {
        return modified;
    }

}
