/*
 * Unit tests of MatchGrid swaps: a swap that forms a line of three or more clears it, the cells
 * above fall, and new cells fill from the top, repeating while new lines form. The Random given to
 * the grid returns the refills array in order, so every refilled cell can be predicted.
 */
package games.candyegg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Random;

import org.junit.Test;

public class MatchGridTest {

    /** A grid of these rows (top first) whose new cells come from refills, in order. */
    private static MatchGrid grid(int[][] rows, int... refills) {
        // nextInt ignores its bound and returns the next refill; a grid given no refills throws on
        // any refill, so a test with no refills fails if anything is cleared.
        MatchGrid grid = new MatchGrid(rows[0].length, rows.length, 5, new Random() {
            private int next;

            @Override
            public int nextInt(int bound) {
                return refills[next++];
            }
        });
        for (int row = 0; row < rows.length; row++) {
            for (int column = 0; column < rows[0].length; column++) {
                grid.set(column, row, rows[row][column]);
            }
        }
        return grid;
    }

    private static int[] row(MatchGrid grid, int row) {
        int[] kinds = new int[grid.getColumns()];
        for (int column = 0; column < kinds.length; column++) {
            kinds[column] = grid.get(column, row);
        }
        return kinds;
    }

    @Test
    public void aSwapThatMakesALineClearsItAndTheCellsAboveFallInAChain() {
        MatchGrid grid = grid(new int[][] {
                {3, 4, 3, 4},
                {4, 3, 4, 2},
                {2, 1, 1, 3},
                {0, 0, 1, 0}}, 0, 2, 0, 1, 3, 1);

        // Swapping the last two bottom cells gives 0,0,0,1; after the fall the bottom row reads
        // 2,1,1,1, a second line. Refills 0,2,0 and then 1,3,1 fill row 0 from left to right.
        List<List<int[]>> chain = grid.swap(2, 3, 3, 3);

        assertEquals(2, chain.size());
        assertArrayEquals(new int[][] {{0, 3}, {1, 3}, {2, 3}}, chain.get(0).toArray(new int[0][]));
        assertArrayEquals(new int[][] {{1, 3}, {2, 3}, {3, 3}}, chain.get(1).toArray(new int[0][]));
        assertArrayEquals(new int[] {0, 1, 3, 1}, row(grid, 0));
        assertArrayEquals(new int[] {3, 2, 0, 4}, row(grid, 1));
        assertArrayEquals(new int[] {2, 3, 4, 3}, row(grid, 3));
    }

    @Test
    public void aLineOfFourClearsAllFour() {
        MatchGrid grid = grid(new int[][] {
                {1, 2, 0, 4, 1},
                {0, 0, 4, 0, 2}}, 3, 4, 3, 4);
        // Column 2 swaps 0 and 4, so row 1 becomes 0,0,0,0,2; the four-cell clear drops row 0 and
        // refills 3,4,3,4.
        List<List<int[]>> chain = grid.swap(2, 0, 2, 1);
        assertEquals(1, chain.size());
        assertEquals(4, chain.get(0).size());
        assertArrayEquals(new int[] {3, 4, 3, 4, 1}, row(grid, 0));
        assertArrayEquals(new int[] {1, 2, 4, 4, 2}, row(grid, 1));
    }

    @Test
    public void aSwapThatMakesNoLineIsUndoneAndOnlyNeighboursSwap() {
        MatchGrid grid = grid(new int[][] {
                {1, 2, 3},
                {3, 1, 2}});
        assertTrue(grid.swap(0, 0, 1, 0).isEmpty());
        assertArrayEquals(new int[] {1, 2, 3}, row(grid, 0));
        // Swaps between cells that are not neighbours, two apart or diagonal, return empty and
        // leave both rows as they were.
        assertTrue(grid.swap(0, 0, 2, 0).isEmpty());
        assertTrue(grid.swap(0, 0, 1, 1).isEmpty());
        assertArrayEquals(new int[] {3, 1, 2}, row(grid, 1));
    }
}
