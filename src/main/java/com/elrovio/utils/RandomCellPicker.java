/*
 * Hands out random pixel positions inside a grid laid over an image, using each cell at most once.
 * The image is split into 5 columns and 4 rows, but only columns 1 to 3 and rows 0 to 3 are
 * eligible, twelve cells in all. Once they are used up, nextCellPosition returns null.
 */
package com.elrovio.utils;

import java.util.Arrays;
import java.util.Random;

public class RandomCellPicker {

    private int cellCountX = 5;

    private int cellCountY = 4;

    private int minRow = 0;

    private int maxRow = 4;

    private int minCol = 1;

    private int maxCol = 4;

    private int totalCells;

    private boolean[] cellUsed;

    private int attemptCount = 0;

    private int imageWidth;

    private int imageHeight;

    private int cellWidth = 0;

    private int cellHeight = 0;

    private Random random;

    public RandomCellPicker(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        totalCells = (maxRow - minRow) * (maxCol - minCol);
        cellUsed = new boolean[totalCells];
        Arrays.fill(cellUsed, false);

        cellWidth = this.imageWidth / cellCountX;
        cellHeight = this.imageHeight / cellCountY;

        random = new Random();

    }

    public int nextUnusedCellIndex() {
        // From the fourteenth call on, attemptCount is already above totalCells, so -1 is returned
        // without searching.
        if (attemptCount++ > totalCells) { //避免死循环
            return -1;
        }
        int startPos = random.nextInt(totalCells);
        if (cellUsed[startPos]) { //已经使用过，从下一个开始寻找，直到寻找到一个没有使用的为止（如果都使用过则返回-1）
            for (int i = 0; i < totalCells; i++) {
                startPos++;
                startPos = startPos % totalCells;
                if (!cellUsed[startPos]) {
                    cellUsed[startPos] = true;
                    return startPos;
                }
            }
            return -1;
        } else {
            cellUsed[startPos] = true;
            return startPos;
        }
    }

    public int[] nextCellPosition() {
        int cellIndex = nextUnusedCellIndex();

        if (cellIndex == -1) {
            return null;
        } else {

            int[] pos = new int[2];

            // The cell index maps row by row onto the eligible block: index 7 gives column 1 + 7 %
            // 3 = 2 and row 7 / 3 = 2.
            int gridX = minCol + (cellIndex % (maxCol - minCol));
            int gridY = minRow + (cellIndex / (maxCol - minCol));

            // nextInt needs a positive bound, so the image must be at least 5 pixels wide and 4
            // pixels high.
            int offsetX = random.nextInt(cellWidth);
            int offsetY = random.nextInt(cellHeight);

            pos[0] = gridX * cellWidth + offsetX;
            pos[1] = gridY * cellHeight + offsetY;

            return pos;
        }

    }
}
