/*
 * Subclass of ViewMiddle that swaps in a seven-option setup inflated from the viemiddle2 layout.
 * Its fields, setter, init, listener and dianji hide or override the parent's, so the handlers
 * work only with this class's state. Checking rb_1 through rb_7 shows "0" through "6" and sends
 * that string through dianji; tapping the container calls setValue.
 */
package com.jalretor.akte.home.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalretor.akte.R;

public class ViewMiddle3 extends ViewMiddle {

    /**
     * Hide the parent's same-named fields; having no initializers, they keep the values init
     * assigns while the superclass constructor runs.
     */
    ChuanDIDate chuanDIDate;
    TextView tv_value;
    RadioGroup gb_value;
    LinearLayout ll_viemiddle;

    /**
     * Overrides the parent's setter, so the receiver lands in this class's field, which the
     * handlers read.
     */
    public void setChuanDIDate(ChuanDIDate chuanDIDate) {
        this.chuanDIDate = chuanDIDate;
    }

    public ViewMiddle3(Context context){
        super(context);
        // Registers the listener here because this class's field initializers have only now run.
        gb_value.setOnCheckedChangeListener(mChangeRadio);
    }

    public ViewMiddle3(Context context, AttributeSet attrs) {
        super(context, attrs);
        gb_value.setOnCheckedChangeListener(mChangeRadio);
    }
    public void init(Context context){
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.viemiddle2,this,true);
        tv_value=(TextView) findViewById(R.id.tv_value);
        gb_value=(RadioGroup)findViewById(R.id.gb_value);
        ll_viemiddle=(LinearLayout) findViewById(R.id.ll_viemiddle);


        tv_value.setText("0");

        // Called from ViewMiddle's constructor before this class's fields are initialized, so
        // mChangeRadio is still null here; the constructors register it again.
        gb_value.setOnCheckedChangeListener(mChangeRadio);
        ll_viemiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chuanDIDate.setValue();
            }
        });

    }


    /**
     * 选择事件
     *
     * 选项1到选项7依次对应0到6
     */
    public RadioGroup.OnCheckedChangeListener mChangeRadio=new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // For example, rb_2 writes "1" and calls dianji("1"); any other id changes nothing.
            if (checkedId==R.id.rb_1){
                tv_value.setText("0");
                dianji("0");
            }else  if(checkedId==R.id.rb_2){
                tv_value.setText("1");
                dianji("1");
            }else  if(checkedId==R.id.rb_3){
                tv_value.setText("2");
                dianji("2");
            }else  if(checkedId==R.id.rb_4){
                tv_value.setText("3");
                dianji("3");
            }else  if(checkedId==R.id.rb_5){
                tv_value.setText("4");
                dianji("4");
            }else  if(checkedId==R.id.rb_6){
                tv_value.setText("5");
                dianji("5");
            }else  if(checkedId==R.id.rb_7){
                tv_value.setText("6");
                dianji("6");
            }
        }
    };

    public void dianji (String value){
        // getValue gets the string first, so the receiver holds it when setValue runs.
        chuanDIDate.getValue(value);
        chuanDIDate.setValue();
    }

}
