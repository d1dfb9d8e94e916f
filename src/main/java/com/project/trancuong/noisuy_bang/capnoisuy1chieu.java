/*
 * Holds one table point: X and Y, plus Stt, the database row ID, which stays null on objects built
 * with the two-argument constructor until it is set.
 */
package com.project.trancuong.noisuy_bang;

public class capnoisuy1chieu {
    Double X,Y;
    Integer Stt;
    public capnoisuy1chieu(){}
    public capnoisuy1chieu(Double x,Double y){
         X=x; Y=y;
    }

    public Integer getStt() {
        return Stt;
    }
    public void setStt(Integer stt) {
        Stt = stt;
    }
    public Double getX() {
        return X;
    }
    public void setX(Double x) {
        X = x;
    }
    public Double getY() {
        return Y;
    }
    public void setY(Double y) {
        Y = y;
    }
}
