/*
 * A composite key of up to three strings that identifies a download, and the first thing
 * DownloadFile.equals compares. Equality treats null and empty parts as the same. hashCode joins
 * the three normalised parts with "@", so equal keys always hash equally.
 */
package app.download.model;

import app.util2.StringUtils;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

public class DownloadIndex implements Serializable {

    /**
     * The parts default to "" so the one- and two-argument constructors leave unused parts empty;
     * a null passed in explicitly is still normalised by equals and hashCode.
     */
    @Getter
    @Setter
    private String arg1 = "";

    @Getter
    @Setter
    private String arg2 = "";

    @Getter
    @Setter
    private String arg3 = "";

    public DownloadIndex(String arg1) {
        super();
        this.arg1 = arg1;
    }

    public DownloadIndex(String arg1, String arg2) {
        super();
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public DownloadIndex(String arg1, String arg2, String arg3) {
        super();
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }

        if(obj instanceof DownloadIndex){
            DownloadIndex compareIndex = (DownloadIndex)obj;
            // Each part is null-normalised on both sides, so ("a", null) equals ("a", "").
            if(StringUtils.nullToEmpty(arg1).equals(StringUtils.nullToEmpty(compareIndex.getArg1()))
                    && StringUtils.nullToEmpty(arg2).equals(StringUtils.nullToEmpty(compareIndex.getArg2()))
                    && StringUtils.nullToEmpty(arg3).equals(StringUtils.nullToEmpty(compareIndex.getArg3()))){
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // For example ("a", null, "") hashes the string "a@@", the same as new DownloadIndex("a"),
        // which keeps hashCode in step with equals.
        return (StringUtils.nullToEmpty(arg1) + "@" + StringUtils.nullToEmpty(arg2) + "@" + StringUtils.nullToEmpty(arg3)).hashCode();
    }


    @Override
    public String toString() {
        return "DownloadIndex{" +
                "arg1='" + arg1 + '\'' +
                ", arg2='" + arg2 + '\'' +
                ", arg3='" + arg3 + '\'' +
                '}';
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    private static final long serialVersionUID = 1L;

}
