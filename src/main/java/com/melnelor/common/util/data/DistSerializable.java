package com.melnelor.common.util.data;

import java.io.Serializable;

/**
 * 可序列化的
 *
 */
public interface DistSerializable extends Serializable {
}
