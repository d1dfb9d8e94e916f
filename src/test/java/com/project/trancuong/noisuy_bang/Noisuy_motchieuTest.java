/*
 * Calls the static interpolation directly on tables built in memory by bang(), with no Android
 * screens or database involved.
 */
package com.project.trancuong.noisuy_bang;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class Noisuy_motchieuTest {
    static ArrayList<capnoisuy1chieu> bang(double... xy) {
        ArrayList<capnoisuy1chieu> all_cap = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) all_cap.add(new capnoisuy1chieu(xy[i], xy[i + 1]));
        return all_cap;
    }

    @Test
    public void risingAndFallingTablesInterpolateInsideAndHoldTheEnds() {
        // The same three points in rising and falling order must give equal answers, so row order
        // does not matter.
        for (ArrayList<capnoisuy1chieu> bang : Arrays.asList(bang(1, 10, 2, 20, 4, 30), bang(4, 30, 2, 20, 1, 10))) {
            assertEquals(25.0, Noisuy_motchieu.Noisuy(bang, 3.0), 1e-9);
            // Values outside the table take the Y of the nearer end: 0 lies below X 1 and gives
            // 10, 9 lies above X 4 and gives 30.
            assertEquals(10.0, Noisuy_motchieu.Noisuy(bang, 0.0), 1e-9);
            assertEquals(30.0, Noisuy_motchieu.Noisuy(bang, 9.0), 1e-9);
        }
    }

    @Test
    public void fewerThanTwoPointsGiveZero() {
        assertEquals(0.0, Noisuy_motchieu.Noisuy(bang(), 1.0), 0);
        assertEquals(0.0, Noisuy_motchieu.Noisuy(bang(1, 10), 1.0), 0);
    }

    @Test
    public void noisuy4diemIsTheLineThroughTwoPoints() {
        // The values fit x1=1, x2=3, y1=10, y2=40, x=2, giving 10 + (2-1)*(40-10)/(3-1) = 25.
        assertEquals(25.0, new Noisuy_motchieu().noisuy4diem(1.0, 3.0, 10.0, 40.0, 2.0), 1e-9);
    }
}
