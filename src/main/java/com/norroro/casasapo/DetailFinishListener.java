/*
 * When the detail view reports closing, returns the detail activity's own intent with result code
 * 10 and finishes the activity.
 */
package com.norroro.casasapo;

import com.norroro.casasapo.Fragments.DetailCloseListener;

class DetailFinishListener implements DetailCloseListener {
    final DetailActivity activity;
    DetailFinishListener(DetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClose(){
        activity.setResult(10,activity.getIntent());
        activity.finish();
    }
}
