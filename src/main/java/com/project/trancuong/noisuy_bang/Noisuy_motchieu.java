/*
 * Performs piecewise linear interpolation over a list of table points, clamping to the end values
 * outside the range.
 */
package com.project.trancuong.noisuy_bang;

import java.util.ArrayList;

public class Noisuy_motchieu {
    /**
     * Fewer than two points give 0.0. A first X below the last X selects the rising branch,
     * otherwise the falling one. Every segment whose start lies on the near side of x overwrites
     * y, so the last such segment wins: for (1,10),(2,20),(4,20) and x=3, segment 0 gives 30 and
     * segment 1 then gives 20.
     */
    public static Double Noisuy(ArrayList<capnoisuy1chieu> all_cap, Double x) {
        Double y= 0.0; //[X.Y]
        final int sodiem = all_cap.size();
        boolean tang = false;
        if (sodiem >= 2) {
            final double A = all_cap.get(0).getX();
            final double B = all_cap.get(sodiem - 1).getX();
            if (A < B) tang = true;
            if(tang) {
                if (x <= all_cap.get(0).getX()) y = all_cap.get(0).getY();
                else if (x >= all_cap.get(sodiem - 1).getX()) y = all_cap.get(sodiem - 1).getY();
                else {
                    for (int i = 0; i < sodiem - 1; i++) {
                        if (x > all_cap.get(i).getX()) {
                            Double X0 = all_cap.get(i).getX(), Y0 = all_cap.get(i).getY(), X1 = all_cap.get(i + 1).getX(), Y1 = all_cap.get(i + 1).getY();
                            y = (Y1 - Y0) / (X1 - X0) * (x - X0) + Y0;
                        }
                    }
                }
            }
            else if(!tang) {
                if (x <= all_cap.get(sodiem - 1).getX())
                    y = all_cap.get(sodiem - 1).getY();
                else if (x >= all_cap.get(0).getX())
                    y = all_cap.get(0).getY();
                else {
                    for (int i = 0; i < sodiem - 1; i++) {
                        if (x < all_cap.get(i).getX()) {
                            final Double X0 = all_cap.get(i).getX(), Y0 = all_cap.get(i).getY(), X1 = all_cap.get(i + 1).getX(), Y1 = all_cap.get(i + 1).getY();
                            y = (Y1 - Y0) / (X1 - X0) * (x - X0) + Y0;
                        }
                    }
                }
            }
        }
        return y;
    }
    /**
     * Returns the line through (X0,Y0) and (X1,Y1) at x; equal X0 and X1 make the double division
     * infinite or NaN.
     */
    public Double noisuy4diem(Double X0,Double X1,Double Y0,Double Y1,Double x){
        return Y0+(Y1-Y0)/(X1-X0)*(x-X0);
    }
}
