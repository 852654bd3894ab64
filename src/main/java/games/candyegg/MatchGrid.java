package games.candyegg;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The match-3 rules on a grid of cell kinds: swapping two neighbours that makes a row or column
 * of three or more of a kind clears those cells, the cells above fall into the gaps and new ones
 * fill from the top, and the clears repeat while new lines form; a swap that makes no line is
 * undone.
 */
public class MatchGrid {
    private final int columns;
    private final int rows;
    private final int kinds;
    private final Random random;
    /**
     * Indexed [column][row]. A cell holds a kind from 0 to kinds - 1, or -1 briefly between a
     * clear and the next collapse.
     */
    private final int[][] cells;

    public MatchGrid(int columns, int rows, int kinds, Random random) {
        this.columns = columns;
        this.rows = rows;
        this.kinds = kinds;
        this.random = random;
        this.cells = new int[columns][rows];
    }

    /** Fills every cell so that no line is made yet. */
    public void fill() {
        for (int column = 0; column < columns; column++) {
            for (int row = 0; row < rows; row++) {
                // Redraws until the new cell completes no run. kinds must be at least 3 for this
                // loop to end: the two cells to the left and the two above can each rule out one
                // kind.
                do {
                    cells[column][row] = random.nextInt(kinds);
                } while (makesLine(column, row));
            }
        }
    }

    /**
     * Looks only left and up, because fill sets cells column by column and top to bottom, so only
     * those neighbours hold their final kinds.
     */
    private boolean makesLine(int column, int row) {
        int kind = cells[column][row];
        return (column >= 2 && cells[column - 1][row] == kind && cells[column - 2][row] == kind)
                || (row >= 2 && cells[column][row - 1] == kind && cells[column][row - 2] == kind);
    }

    public int get(int column, int row) {
        return cells[column][row];
    }

    public void set(int column, int row, int kind) {
        cells[column][row] = kind;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    public static boolean areNeighbours(int column1, int row1, int column2, int row2) {
        // A distance of 1 means the cells share a side. Diagonal cells give 2 and the same cell
        // gives 0, so both are refused.
        return Math.abs(column1 - column2) + Math.abs(row1 - row2) == 1;
    }

    /**
     * Swaps two neighbours and clears the lines that follow, chain by chain. Returns the cells
     * cleared by each step of the chain ({column, row} each), or nothing when the swap made no
     * line and was undone.
     */
    public List<List<int[]>> swap(int column1, int row1, int column2, int row2) {
        List<List<int[]>> chain = new ArrayList<>();
        // Cells that are not neighbours give the same empty result as a failed swap, and the grid
        // is left as it was.
        if (!areNeighbours(column1, row1, column2, row2)) {
            return chain;
        }
        exchange(column1, row1, column2, row2);
        List<int[]> cleared = findLines();
        if (cleared.isEmpty()) {
            // Exchanging again puts both cells back, so a swap that makes no line leaves no trace.
            exchange(column1, row1, column2, row2);
            return chain;
        }
        while (!cleared.isEmpty()) {
            chain.add(cleared);
            for (int[] cell : cleared) {
                // -1 cannot be a kind, because kinds come from nextInt and are never negative.
                // collapse keeps only cells that are 0 or more.
                cells[cell[0]][cell[1]] = -1;
            }
            // Refilled cells can form new lines by chance, so the loop goes on until a search
            // finds none.
            collapse();
            cleared = findLines();
        }
        return chain;
    }

    private void exchange(int column1, int row1, int column2, int row2) {
        int kind = cells[column1][row1];
        cells[column1][row1] = cells[column2][row2];
        cells[column2][row2] = kind;
    }

    /** Every cell in a row or column run of three or more of a kind, each once. */
    List<int[]> findLines() {
        // Marking first means a cell in both a row run and a column run is listed only once.
        boolean[][] marked = new boolean[columns][rows];
        for (int row = 0; row < rows; row++) {
            int start = 0;
            // The loop runs to columns, one past the last cell, so a run that reaches the edge is
            // still measured. The || check stops that index from being read.
            for (int column = 1; column <= columns; column++) {
                if (column == columns || cells[column][row] != cells[start][row]) {
                    // A run is the cells from start up to column - 1. For example, start 2 and
                    // column 5 is a run of 3, which marks cells 2, 3 and 4.
                    for (int i = start; column - start >= 3 && i < column; i++) {
                        marked[i][row] = true;
                    }
                    start = column;
                }
            }
        }
        for (int column = 0; column < columns; column++) {
            int start = 0;
            for (int row = 1; row <= rows; row++) {
                if (row == rows || cells[column][row] != cells[column][start]) {
                    for (int i = start; row - start >= 3 && i < row; i++) {
                        marked[column][i] = true;
                    }
                    start = row;
                }
            }
        }
        List<int[]> found = new ArrayList<>();
        for (int column = 0; column < columns; column++) {
            for (int row = 0; row < rows; row++) {
                if (marked[column][row]) {
                    found.add(new int[] {column, row});
                }
            }
        }
        return found;
    }

    /** Lets cells fall into the cleared places (row 0 is the top) and fills the top with new ones. */
    private void collapse() {
        for (int column = 0; column < columns; column++) {
            // write moves up from the bottom, so the kept cells keep their order and all the gaps
            // end up at the top.
            int write = rows - 1;
            for (int row = rows - 1; row >= 0; row--) {
                if (cells[column][row] >= 0) {
                    cells[column][write--] = cells[column][row];
                }
            }
            // The new top cells are not checked for lines here. swap's loop clears any lines they
            // make.
            while (write >= 0) {
                cells[column][write--] = random.nextInt(kinds);
            }
        }
    }
}
