/*
 * Grid view that measures itself against a very large AT_MOST height limit, so that it lays out
 * every row at full height and leaves scrolling to an enclosing scroll container.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    public NoScrollGridView(Context context) {  
        super(context);  
    }  
      
    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle)  
    {  
        super(context, attrs, defStyle);  
    }  
    
     /**
      * The size is shifted right by two because MeasureSpec packs the mode into the top two bits,
      * so the size must fit in the remaining 30 bits.
      */
     @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
      
        // 以极大的高度上限测量，使其嵌套在ScrollView中时完整展开而不滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,  
                MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec+50);  
    }  
}
