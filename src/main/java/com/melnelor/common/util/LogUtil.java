/*
 * Writes one message per call to SLF4J at info, debug, error or warn level. A Throwable is logged
 * with its message and stack trace, null as the text "null", and anything else by its toString.
 * The one-argument methods use a single logger named "ROOT". The two-argument ones take a logger
 * for the runtime class of their first argument and fall back to the one-argument method when that
 * argument is null.
 */
package com.melnelor.common.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogUtil {
	/**
	 * Shared by every one-argument method, and by the two-argument ones when their first argument
	 * is null.
	 */
	private static final Logger logger = LoggerFactory.getLogger("ROOT");

	public static void info(Object info){
		if (info!=null&&info instanceof Throwable) {
			Throwable ex = (Throwable) info;
			 logger.info(ex.getMessage(), ex);
		}else if(info==null){
			 logger.info("null");
		}else {
			 logger.info(info.toString());
		}
	}
	
	public static void debug(Object info){
		if (info!=null&&info instanceof Throwable) {
			Throwable ex = (Throwable) info;
			 logger.debug(ex.getMessage(), ex);
		}else if(info==null){
			 logger.debug("null");
		}else {
			 logger.debug(info.toString());
		}
	}
	public static void error(Object info){
		if (info!=null&&info instanceof Throwable) {
			Throwable ex = (Throwable) info;
			 logger.error(ex.getMessage(), ex);
		}else if(info==null){
			 logger.error("null");
		}else {
			 logger.error(info.toString());
		}
	}
	public static void warn(Object info){
		if (info!=null&&info instanceof Throwable) {
			Throwable ex = (Throwable) info;
			 logger.warn(ex.getMessage(), ex);
		}else if(info==null){
			 logger.warn("null");
		}else {
			 logger.warn(info.toString());
		}
	}


	/**
	 * Each call asks LoggerFactory again; this class caches nothing per class.
	 */
	private static Logger getLogger(Class<?> cls) {
		return LoggerFactory.getLogger(cls);
	}
	
	public static void info(Object logerobj,Object info){
		if (logerobj==null) {
			info(info);
			return;
		}
		// The logger is named after logerobj's runtime class. Passing a Class object itself
		// therefore selects the logger for java.lang.Class, not for the class it represents.
		Logger log= getLogger(logerobj.getClass());
		if (info!=null&&info instanceof Throwable) {
			Throwable ex = (Throwable) info;
			log.info(ex.getMessage(), ex);
		}else if(info==null){
			log.info("null");
		}else {
			log.info(info.toString());
		}
	}
	
	public static void debug(Object logerobj,Object info){
		if (logerobj==null) {
			debug(info);
			return;
		}
		Logger log= getLogger(logerobj.getClass());
		if (info!=null&&info instanceof Throwable) {
			Throwable ex = (Throwable) info;
			log.debug(ex.getMessage(), ex);
		}else if(info==null){
			log.debug("null");
		}else {
			log.debug(info.toString());
		}
	}
	public static void error(Object logerobj,Object info){
		if (logerobj==null) {
			error(info);
			return;
		}
		Logger log= getLogger(logerobj.getClass());
		if (info!=null&&info instanceof Throwable) {
			Throwable ex = (Throwable) info;
			log.error(ex.getMessage(), ex);
		}else if(info==null){
			log.error("null");
		}else {
			log.error(info.toString());
		}
	}
	public static void warn(Object logerobj,Object info){
		if (logerobj==null) {
			warn(info);
			return;
		}
		Logger log= getLogger(logerobj.getClass());
		if (info!=null&&info instanceof Throwable) {
			Throwable ex = (Throwable) info;
			log.warn(ex.getMessage(), ex);
		}else if(info==null){
			log.warn("null");
		}else {
			log.warn(info.toString());
		}
	}
}
