/*
 * Lets the user build and edit a table of (x, y) pairs that MyDatabase_Helper stores, and shows
 * the table in a ListView. A long press records the row's list position and ID, then opens a
 * context menu to edit that row, delete it or clear the table. The add button and the edit item
 * share one input dialog, and the update flag tells the two apart. Each new point must differ in x
 * and y from the last row and, once two rows exist, keep the direction of the last step. Every
 * change ends in refesh_list, which rebuilds the adapter from a fresh query.
 */
package com.project.trancuong.noisuy_bang;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class Bangnoisuy extends AppCompatActivity  {
    public ListView lst;
    public Button btn_them;
    /**
     * update is 1 only between choosing the edit item and closing the dialog, which then rewrites
     * row id_capnoisuy instead of adding one; every dialog exit resets it to 0. truong_hop holds
     * the direction case last computed by check_capnoisuy.
     */
    public int update,truong_hop;
    public MyDatabase_Helper db  = new MyDatabase_Helper(this);
    /**
     * position_listview is the pressed row's list position, used as a query offset to prefill the
     * edit dialog; id_capnoisuy is that row's ID, used by edit and delete.
     */
    public Integer position_listview ,id_capnoisuy;
    /**
     * Text copy of the table filled by refesh_list: [i][0] is the x and [i][1] the y of row i.
     */
    static  String noidung[][];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangnoisuy);
        lst =findViewById(R.id.lst_noisuy);
        lst.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Registration must happen before the listener returns, so the list can show the
                // context menu for this same long press; the menu items then rely on the two
                // fields set here.
                registerForContextMenu(lst);
                position_listview =  i;
                // getNumber_capnoisuy returns the row count plus one, so this runs whenever at
                // least one row is stored; the ID comes from a full query at the same position the
                // list shows.
                if(db.getNumber_capnoisuy()>0)
                    id_capnoisuy=db.getAll_noisuy_1chieu().get(position_listview).getStt();
                lst.setTextFilterEnabled(true);
                // Returning false leaves the long click unhandled, which lets ListView open the
                // registered context menu.
                return false;
            }
        });
        btn_them=findViewById(R.id.button);
        btn_them.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty fields, with update still 0, make the dialog add a new row.
                showget("","");
            }
        });
        refesh_list(db.getAll_noisuy_1chieu());
        selectlist();
    }

    /**
     * Needs at least one stored row (count plus one is at least 2). Blank input shows a message;
     * any other text is parsed, so non-numeric text throws NumberFormatException from here.
     */
    public  void tinh(String x){
        if(db.getNumber_capnoisuy()>=2) {
            if (x.equals(""))
                Toast.makeText(Bangnoisuy.this,getResources().getString(R.string.TB_phaicogiatri), Toast.LENGTH_LONG).show();
            else {
                Double x_tinh = Double.parseDouble(x);
                Double y_result = Noisuy_motchieu.Noisuy(db.getAll_noisuy_1chieu(), x_tinh);
                String y=  String.format("%.6f",y_result);


            }
        }
    }

    /**
     * Fills noidung from the given list, but the adapter always gets a fresh query, so the list
     * shows what is stored. With an empty argument noidung keeps its previous contents.
     */
    public void refesh_list(ArrayList<capnoisuy1chieu> all_cap) {
        if (all_cap.size() > 0) {
            noidung = new String[all_cap.size()][2];
            for (int i = 0; i < all_cap.size(); i++) {
                noidung[i][0] = String.valueOf(all_cap.get(i).getX());
                noidung[i][1] = String.valueOf(all_cap.get(i).getY());
            }
        }
        listview_adapter adapter = new listview_adapter(this,R.layout.dong_listview,db.getAll_noisuy_1chieu());
        lst.setAdapter(adapter);
    }
    public void selectlist(){
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is used as a query OFFSET, so the toast shows the row at the tapped position:
                // its ID on one line and x:y on the next.
                Integer stt= db.getinfo_capnoisuy(i).get(0).getStt();
                Double x= db.getinfo_capnoisuy(i).get(0).getX();
                Double y= db.getinfo_capnoisuy(i).get(0).getY();
                Toast.makeText(Bangnoisuy.this,stt+"\n"+x+":"+y,Toast.LENGTH_SHORT).show();
                refesh_list(db.getAll_noisuy_1chieu());
            }
        });
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater mb = getMenuInflater();
        // The inflated menu holds the update, delete and delete-all items that
        // onContextItemSelected handles.
        mb.inflate(R.menu.my_context, menu);
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.update:
                // Set before showget so the positive button rewrites row id_capnoisuy instead of
                // inserting; the fields are prefilled from the row at the pressed position.
                update=1;
                Double x= db.getinfo_capnoisuy(position_listview).get(0).getX();
                Double y= db.getinfo_capnoisuy(position_listview).get(0).getY();
                showget(String.valueOf(x),String.valueOf(y));
                return true;
            case R.id.textView_delete:
                // Deletes by the ID saved on long press, not by list position, so the remaining
                // rows keep their IDs.
                db.deletecapnoisuy(id_capnoisuy);
                refesh_list(db.getAll_noisuy_1chieu());
                Toast.makeText(Bangnoisuy.this,getResources().getString(R.string.TB_xoa), Toast.LENGTH_SHORT).show();
                return  true;
            case R.id.textView_deleteall:
                db.deleteAll_capnoisuy_motchieu();
                refesh_list(db.getAll_noisuy_1chieu());
                Toast.makeText(Bangnoisuy.this,getResources().getString(R.string.TB_xoatatca), Toast.LENGTH_SHORT).show();
                return  true;
            default:
                return super.onContextItemSelected(item);
        }
    }


    /**
     * Shows the shared add/edit dialog with x and y prefilled; empty strings mean a new entry. The
     * positive button reads update only when it is pressed, and every path through either button
     * leaves update at 0.
     */
    public void showget(String x,String y){
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View mView = layoutInflaterAndroid.inflate(R.layout.text_entry, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        final EditText n = mView.findViewById(R.id.EditText1);
        final  EditText m = mView.findViewById(R.id.EditText2);
        n.setText(x);
        m.setText(y);
        alertDialogBuilderUserInput.setView(mView);
        alertDialogBuilderUserInput.setTitle(getResources().getString(R.string.TB_them));
        alertDialogBuilderUserInput.setPositiveButton(getResources().getString(R.string.TB_add), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogBox, int id) {
                        String x= n.getText().toString().trim();
                        String y= m.getText().toString().trim();
                        // The input is trimmed first, so fields holding only spaces count as
                        // empty.
                        if (x.equals("")|| y.equals("")){
                            Toast.makeText(Bangnoisuy.this,getResources().getString(R.string.TB_phaicogiatri), Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Double x_ketqua,y_ketqua;
                            try {
                                x_ketqua=Double.parseDouble(x);
                                y_ketqua=Double.parseDouble(y);
                            } catch (NumberFormatException e) {
                                Toast.makeText(Bangnoisuy.this,getResources().getString(R.string.TB_phaicogiatri), Toast.LENGTH_SHORT).show();
                                // A parse failure resets update and returns early, which skips the
                                // list refresh.
                                update = 0;
                                return;
                            }
                            // The defaults of 1.0 let the first row through. With at least one
                            // stored row, offset getNumber_capnoisuy() - 2 is the last row, and a
                            // point sharing its x or its y is rejected as a duplicate: last row
                            // (2,20) and input (2,25) give lech 0. The comparison is with the last
                            // row even while another row is being edited.
                            Double lech=1.0,lech_point=1.0;
                            if(db.getNumber_capnoisuy()>1) {
                                lech = x_ketqua - db.getinfo_capnoisuy(db.getNumber_capnoisuy() - 2).get(0).getX();
                                lech_point = y_ketqua - db.getinfo_capnoisuy(db.getNumber_capnoisuy() - 2).get(0).getY();
                            }
                            if (lech != 0 && lech_point != 0){
                                capnoisuy1chieu point_cap = new capnoisuy1chieu(x_ketqua, y_ketqua);
                                // Edits skip check_capnoisuy and write straight to the saved ID;
                                // only new rows must follow the table's direction.
                                if (update == 1) {
                                    db.update_capmotchieu(point_cap, id_capnoisuy);
                                    Toast.makeText(Bangnoisuy.this,getResources().getString(R.string.TB_capnhat), Toast.LENGTH_SHORT).show();
                                } else if (check_capnoisuy(point_cap)) {
                                    db.add_noisuy1chieu(point_cap);
                                    Toast.makeText(Bangnoisuy.this,getResources().getString(R.string.TB_themmoi), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(Bangnoisuy.this, getResources().getString(R.string.TB_dulieukodongnhat), Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(Bangnoisuy.this,getResources().getString(R.string.TB_dulieubitrung), Toast.LENGTH_SHORT).show();
                            }
                            // Reached after an update, an insert or either rejection, so the list
                            // is rebuilt on every path except a parse failure.
                            refesh_list(db.getAll_noisuy_1chieu());
                        }
                        update = 0;
                    }

                }
        ).setNegativeButton(getResources().getString(R.string.TB_no_add),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogBox, int id) {
                        update = 0;
                    }
                });

        AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
    }

    /**
     * Returns whether idiem may be appended. An empty table accepts anything. With one row, idiem
     * must differ from it in both x and y. With two or more rows, the sign of the last step (from
     * the second-to-last row to the last row A, B) picks case 1 to 4, and idiem must step away
     * from the last row the same way in both x and y. truong_hop stays 0 unless two rows exist.
     */
    public boolean check_capnoisuy(capnoisuy1chieu idiem){
        boolean check = true;
        Double A = -1.0,B=-1.0;
        // This is the row count plus one, so offset sodiem - 2 below is the last row.
        Integer sodiem= db.getNumber_capnoisuy();
        truong_hop = 0;
        if(sodiem>1){
             A = db.getinfo_capnoisuy(sodiem - 2).get(0).getX();
             B = db.getinfo_capnoisuy(sodiem - 2).get(0).getY();
            Double y_truoc = 1.0,x_truoc = 1.0;
            if(sodiem==2) {
                Double lechx = idiem.getX() - A;
                Double lechy = idiem.getY() - B;
                if (lechx == 0 || lechy == 0)
                     return false;
            }
           if(sodiem>2){
                 // Offset sodiem - 3 is the second-to-last row.
                 x_truoc = db.getinfo_capnoisuy(sodiem - 3).get(0).getX();
                 y_truoc = db.getinfo_capnoisuy(sodiem - 3).get(0).getY();
                 // A step with a zero x or y difference matches none of the first three tests and
                 // falls through to case 4.
                 if(A-x_truoc>0 && B-y_truoc>0) truong_hop=1;
                 else if(A-x_truoc>0 && B-y_truoc<0) truong_hop=2;
                 else if(A-x_truoc<0 && B-y_truoc>0) truong_hop=3;
                 else truong_hop=4;

               switch (truong_hop){
                   case 1 : {
                       // The new point is compared with the last point. Rows (1,10),(2,20)
                       // give case 1, so (3,30) passes and (1.5,15) and (3,5) fail.
                       if(idiem.getX()>A && idiem.getY() > B) check = true;
                       else check= false;break;
                   }
                   // Rows (1,10),(2,5) give case 2, x rising and y falling, so (3,0) passes and
                   // (3,8) fails.
                   case 2 : {
                       if(idiem.getX()>A && idiem.getY() < B) check= true;
                       else check= false;break;
                   }
                   // Case 3 is x falling with y rising; case 4 is both falling.
                   case 3 : {
                       if(idiem.getX()<A && idiem.getY() > B) check= true;
                       else check= false;break;
                   }
                   case 4 : {
                       if(idiem.getX()<A && idiem.getY() < B) check= true;
                       else check= false; break;
                   }
                   default:{
                       check = false;
                   }
               }
           }
        }
        return check;
    }
}
