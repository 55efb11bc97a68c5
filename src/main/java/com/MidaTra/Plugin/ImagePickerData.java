/*
 * Holds image picker options and Unity callback names and moves them across an Intent. toExtras
 * writes each field as an extra but stores the MIME type in the Intent's own type rather than as
 * an extra. fromExtras reads that type back, loads the extras through fromBundle and then runs
 * normalizeValues. For the boolean and numeric options, the field defaults match the fallbacks
 * used in fromBundle. Missing string extras come back as null, so normalizeValues must run after
 * fromBundle to restore the dialog title, type and sub-directory defaults.
 */
package com.MidaTra.Plugin;

import android.content.Intent;
import android.os.Bundle;

/**
 * Picker settings and Unity callback names, carried between components as Intent extras under
 * "MidaTra.ImagePicker.*" keys; toExtras and fromBundle must use the same key strings.
 */
public class ImagePickerData 
{
	// Bundled options
    protected static final String SHOW_PICKER = "MidaTra.ImagePicker.Select";
    public boolean bestFit = false;
    public boolean showCamera = false;
    public boolean removeReceived = false;
    public boolean useDefault = false;
    public boolean selectMultiple = false;
    public String fileSubDir = "/";
    public String fileName = null;
    public String type = "image/*";
    public String dialog = "Open Image";
    public int maxH = 1024;
    public int maxW = 1024;
    public int compression = 90;
    public int mode = 0;
    

    // Unity callback information
    public String callback;
    public String callbackCancel;
    public String callbackError;
    public String callbackVerbose;
    public String callbackWarning;
    public String gameobj;

    /**
     * The type is not an extra; setType puts it in the Intent's type slot, where fromExtras reads
     * it back with getType.
     */
    protected void toExtras(Intent intent)
    {
    	intent.putExtra("MidaTra.ImagePicker.BestFit", bestFit);
    	intent.putExtra("MidaTra.ImagePicker.Camera", showCamera);
    	intent.putExtra("MidaTra.ImagePicker.RemoveReceived", removeReceived);
    	intent.putExtra("MidaTra.ImagePicker.UseDefault", useDefault);
    	intent.putExtra("MidaTra.ImagePicker.MultipleSelect", selectMultiple);
    	
    	intent.putExtra("MidaTra.ImagePicker.Callback", this.callback);
    	intent.putExtra("MidaTra.ImagePicker.Cancel", this.callbackCancel);
    	intent.putExtra("MidaTra.ImagePicker.Verbose", this.callbackVerbose);
    	intent.putExtra("MidaTra.ImagePicker.Warning", this.callbackWarning);
    	intent.putExtra("MidaTra.ImagePicker.Error", this.callbackError);
    	intent.putExtra("MidaTra.ImagePicker.Obj", this.gameobj);
    	
    	intent.putExtra("MidaTra.ImagePicker.MaxW", this.maxW);
    	intent.putExtra("MidaTra.ImagePicker.MaxH", this.maxH);
    	intent.putExtra("MidaTra.ImagePicker.FileSub", this.fileSubDir);
    	intent.putExtra("MidaTra.ImagePicker.FileName", this.fileName);
    	intent.putExtra("MidaTra.ImagePicker.COMPRESS", this.compression);
    	intent.putExtra("MidaTra.ImagePicker.DIALOG", this.dialog);
    	intent.putExtra("MidaTra.ImagePicker.Mode", this.mode);
    	
    	// Intent.setType also clears any data URI already set on this intent, so any data must be
    	// set after this call.
    	intent.setType(this.type);
    }
    
    protected void fromExtras(Intent intent)
    {
    	this.type = intent.getType();
    	this.fromBundle(intent.getExtras());
    	this.normalizeValues();
    	intent.setType(this.type);
    }
    
    /**
     * Overwrites every field except type. Booleans and ints fall back to the field defaults when
     * absent, but absent strings become null, including dialog and fileSubDir, until
     * normalizeValues replaces them.
     */
    protected void fromBundle(Bundle bundle)
    {
    	bestFit = bundle.getBoolean("MidaTra.ImagePicker.BestFit", false);
    	showCamera = bundle.getBoolean("MidaTra.ImagePicker.Camera", false);
    	removeReceived = bundle.getBoolean("MidaTra.ImagePicker.RemoveReceived", false);
    	useDefault = bundle.getBoolean("MidaTra.ImagePicker.UseDefault", false);
    	selectMultiple = bundle.getBoolean("MidaTra.ImagePicker.MultipleSelect", false);
    	this.maxH = bundle.getInt("MidaTra.ImagePicker.MaxH", 1024);
    	this.maxW = bundle.getInt("MidaTra.ImagePicker.MaxW", 1024);
    	this.compression = bundle.getInt("MidaTra.ImagePicker.COMPRESS", 90);
    	this.mode = bundle.getInt("MidaTra.ImagePicker.Mode", 0);
    	
    	this.callback = bundle.getString("MidaTra.ImagePicker.Callback");
    	this.callbackCancel = bundle.getString("MidaTra.ImagePicker.Cancel");
    	this.callbackVerbose = bundle.getString("MidaTra.ImagePicker.Verbose");
    	this.callbackWarning = bundle.getString("MidaTra.ImagePicker.Warning");
    	this.callbackError = bundle.getString("MidaTra.ImagePicker.Error");
    	this.gameobj = bundle.getString("MidaTra.ImagePicker.Obj");
    	this.fileName = bundle.getString("MidaTra.ImagePicker.FileName");
    	this.fileSubDir = bundle.getString("MidaTra.ImagePicker.FileSub");
    	this.dialog = bundle.getString("MidaTra.ImagePicker.DIALOG");
    }
    
    /**
     * Replaces non-positive sizes and missing strings with the field defaults; compression and
     * mode are kept exactly as read.
     */
    final void normalizeValues()
    {
    	// Max Handling
        if(this.maxH <= 0)
        	this.maxH = 1024;
        
        if (this.maxW <= 0)
        	this.maxW = 1024;
        
        if (this.dialog == null)
        	this.dialog = "Open Image";
        
        if(this.type == null)
        	this.type = "image/*";
        
        // An empty file name is treated the same as no file name.
        if(this.fileName != null && this.fileName.length() == 0)
        	this.fileName = null;

		// Use forward slashes and make sure the sub directory starts and ends with one.
		if(this.fileSubDir != null && this.fileSubDir.length() > 0)
		{
			// Example: photos\raw becomes photos/raw, then /photos/raw, then /photos/raw/; a null
			// or empty value becomes "/".
			this.fileSubDir = this.fileSubDir.replace('\\', '/');
			if(!this.fileSubDir.startsWith("/"))
				this.fileSubDir = "/" + this.fileSubDir;
			
			if(!this.fileSubDir.endsWith("/"))
				this.fileSubDir = this.fileSubDir + "/";
		}
		else
			this.fileSubDir = "/";
    }
}
