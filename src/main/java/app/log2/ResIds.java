/*
 * Fourteen int constants, each copying one R.string id under the same name. They give the log
 * package one place for the labels of OS and SDK version, app name and version, system time,
 * device and CPU name, CPU rate, total and available memory, and internal and external storage
 * capacity and free space. Nothing here is computed beyond reading the generated ids.
 */
package app.log2;

import com.obdera.zhongjiaxie.R;

/**
 * Final and static-only; it exists to be referenced for its constants, not instantiated.
 */
public final class ResIds {

    /**
     * R.string.os_version_field
     */
    public static final int os_version_field = R.string.os_version_field;
    /**
     * R.string.sdk_version_field
     */
    public static final int sdk_version_field = R.string.sdk_version_field;
    /**
     * R.string.app_name
     */
    public static final int app_name = R.string.app_name;
    /**
     * R.string.app_version_field
     */
    public static final int app_version_field = R.string.app_version_field;
    /**
     * R.string.system_time_field
     */
    public static final int system_time_field = R.string.system_time_field;
    /**
     * R.string.device_name_field
     */
    public static final int device_name_field = R.string.device_name_field;
    /**
     * R.string.cpu_name_field
     */
    public static final int cpu_name_field = R.string.cpu_name_field;
    /**
     * R.string.cpu_rate_field
     */
    public static final int cpu_rate_field = R.string.cpu_rate_field;
    /**
     * R.string.mem_field
     */
    public static final int mem_field = R.string.mem_field;
    /**
     * R.string.available_mem_field
     */
    public static final int available_mem_field = R.string.available_mem_field;
    /**
     * R.string.internal_storage_capacity_field
     */
    public static final int internal_storage_capacity_field = R.string.internal_storage_capacity_field;
    /**
     * R.string.internal_storage_available_capacity_field
     */
    public static final int internal_storage_available_capacity_field = R.string.internal_storage_available_capacity_field;
    /**
     * R.string.external_storage_capacity_field
     */
    public static final int external_storage_capacity_field = R.string.external_storage_capacity_field;
    /**
     * R.string.external_storage_available_capacity_field
     */
    public static final int external_storage_available_capacity_field = R.string.external_storage_available_capacity_field;
}
