/*
 * Static access point to one Spring ApplicationContext. setApplicationContext must run first;
 * after that, callers look beans up by name or type, read environment properties, register or
 * remove beans, publish events and convert objects to and from JSON. Lookups by type go through
 * two per-class caches, which remove clears. Most methods return null, a default or nothing while
 * no context is set, but getBeanNamesForAnnotation and getType dereference the context directly
 * and need it set.
 */
package com.melnelor.common.util;

import com.melnelor.common.util.data.ContextHolder;
import com.melnelor.common.util.data.Priority;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Closeable;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.boot.context.properties.source.ConfigurationPropertyName;
import org.springframework.boot.context.properties.source.ConfigurationPropertyNameAliases;
import org.springframework.boot.context.properties.source.ConfigurationPropertySource;
import org.springframework.boot.context.properties.source.MapConfigurationPropertySource;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;
import org.springframework.core.env.Environment;

public class BeanUtil {
	private final static ContextHolder globalContextHolder =new ContextHolder();
	private static ApplicationContext applicationContext;
	public static void setApplicationContext(ApplicationContext ctx){
		applicationContext = ctx;
	}
	public static ApplicationContext getApplicationContext(){
		return applicationContext;
	}
	public static Object getBeanByName(String beanName)
	{
		Object bean = null;
		// containsBean guards the lookup, so an unknown name gives null rather than an exception.
		if (applicationContext != null && applicationContext.containsBean(beanName))
		{
			bean = applicationContext.getBean(beanName);
		}
		return bean;
	}

	public static <T> T getBeanByName(String beanName, Class<T> cls)
	{
		T bean = null;
		if (applicationContext != null && applicationContext.containsBean(beanName))
		{
			bean = applicationContext.getBean(beanName, cls);
		}
		return bean;
	}

	public static Environment getEnvironment()
	{
		if (applicationContext != null)
		{
			return applicationContext.getEnvironment();
		}
		return null;
	}

	public static String getProperty(String key)
	{
		Environment env = getEnvironment();
		if(env != null)
		{
			return env.getProperty(key);
		}
		return null;
	}
	public static String getProperty(String key,String defaultValue)
	{
		Environment env = getEnvironment();
		if(env != null)
		{
			return env.getProperty(key,defaultValue);
		}
		return defaultValue;
	}

	public static <T> T getBeanByType(Class<T> cls)
	{
		Optional<T> obean = getOptionalTypeBean(cls);
		// 未找到对应类型的Bean时返回null
		T bean =  obean == null ? null : obean.get();
		return bean;
	}

	/**
	 * Both type caches are static concurrent maps, and once a type resolves it stays cached until
	 * a bean is removed.
	 */
	private static Map<Class<?>,Optional<?>> TypeBeanCache =new ConcurrentHashMap<>();
	private static <T> Optional<T> getOptionalTypeBean(Class<T> cls)
	{
		if(!TypeBeanCache.containsKey(cls))
		{
			setOptionalTypeBean(cls);
		}
		return (Optional<T>)TypeBeanCache.get(cls);
	}

	private static void setOptionalTypeBean(Class<?> cls)
	{
		try
		{
			// getBean by type throws when zero or more than one bean matches. The exception is
			// swallowed and nothing is cached, so the next call tries again.
			Object bean = applicationContext.getBean(cls);
			TypeBeanCache.put(cls,Optional.of(bean));
		}catch (Exception e)
		{
		}
	}

	public static <T> Map<String, T> getBeansOfType(Class<T> cls)
	{
		Map<String, T> map = null;
		if(applicationContext != null)
		{
			map = applicationContext.getBeansOfType(cls);
		}
		return map;
	}

	/**
	 * 如果存在多个获取最优的
	 * @param cls
	 * @return
	 */
	public static <T> T getBeanOfSuitable(Class<T> cls)
	{
		Optional<T> obean = getOptionalSuitableBean(cls);
		// When no bean matched, t is null, Optional.of(null) throws and nothing is cached, so
		// null is returned.
		T bean =  obean == null ? null : obean.get();
		return bean;
	}
	private static Map<Class<?>,Optional<?>>  SuitableTypeBeanCache =new ConcurrentHashMap<>();
	private static <T> Optional<T> getOptionalSuitableBean(Class<T> cls)
	{
		if(!SuitableTypeBeanCache.containsKey(cls))
		{
			setOptionalSuitableBean(cls);
		}
		return (Optional<T>)SuitableTypeBeanCache.get(cls);
	}

    private static void setOptionalSuitableBean(Class<?> cls)
    {
        try
        {
            Map<String, ?> map =applicationContext.getBeansOfType(cls);
            Object t = null;
            // The search starts at MIN_VALUE and replaces only on a strictly greater priority. So
            // the first bean met with the top priority wins; priorities 5, 9, 9 pick the first 9.
            // A bean reporting MIN_VALUE is never chosen.
            int priority = Integer.MIN_VALUE;
            if(map != null && map.size() > 0)
            {
                if(map.size() == 1)
				{
					t = map.values().iterator().next();
				}else {
					if(Priority.class.isAssignableFrom(cls))
					{
						for(Object bean : map.values())
						{
							Priority p = (Priority) bean;
							if(p.getPriority() > priority)
							{
								priority = p.getPriority();
								t = bean;
							}
						}
					}else
					{
						// Without Priority, the first bean in the map's iteration order is taken.
						t = map.values().iterator().next();
					}
				}
            }
            SuitableTypeBeanCache.put(cls,Optional.of(t));
        }catch (Exception e)
        {
        }
    }

	public static ObjectMapper getObjectMapper(){
		ObjectMapper objectMapper =null;
		if(objectMapper == null)
		{
			objectMapper = getBeanByType(ObjectMapper.class);
		}
		// When no single ObjectMapper bean resolves, a new default mapper is built on each call,
		// so serialize and deserialize still work without a context.
		if(objectMapper == null)
		{
			objectMapper = new ObjectMapper();
		}
		return objectMapper;
	}

	public static <T> T getProperty(String key,Class<T> cls){
		Environment env = getEnvironment();
		if(env != null)
		{
			return env.getProperty(key,cls);
		}
		return null;
	}

	public static <T> T getProperty(String key,Class<T> cls,T defaultValue){
		Environment env = getEnvironment();
		if(env != null)
		{
			return env.getProperty(key,cls,defaultValue);
		}
		return defaultValue;
	}

	/**
	 * 序列化
	 * @param object
	 * @return
	 */
	public static String serialize(Object object){
		try {
			String content = getObjectMapper().writeValueAsString(object);
			return content;
		}catch (Exception e)
		{
			// Jackson's checked exceptions are rethrown unchecked, with the cause kept.
			throw new RuntimeException(e.getMessage(),e);
		}
	}

	/**
	 * 反序列化，转为对象
	 * @param content
	 * @return
	 */
    public static <T> T deserialize(String content,Class<T> cls){
		try {
			T value = getObjectMapper().readValue(content,cls);
			return value;
		}catch (Exception e)
		{
			throw new RuntimeException(e.getMessage(),e);
		}
	}

	/**
	 * 创建{@link BeanDefinitionBuilder}
	 * @return
	 */
	public static BeanDefinitionBuilder getBeanDefinitionBuilder(){
		return BeanDefinitionBuilder.genericBeanDefinition();
	}

	/**
	 * 创建 {@link BeanDefinitionBuilder} 基于Bean Class 的启用Instantiation
	 * @param cls
	 * @return
	 */
	public static BeanDefinitionBuilder getBeanDefinitionBuilder(Class<?> cls){
		return BeanDefinitionBuilder.genericBeanDefinition(cls);
	}

	/**
	 * 基于Bean ClassName  的启用Instantiation
	 * @param beanClassName
	 * @return
	 */
	public static BeanDefinitionBuilder getBeanDefinitionBuilder(String beanClassName){
		return BeanDefinitionBuilder.genericBeanDefinition(beanClassName);
	}

	/**
	 * 注册BeanDefinition,必须使用{@link BeanDefinitionBuilder#getBeanDefinition()}获取BeanDefinition
	 * @param beanName
	 * @param beanDefinition
	 */
	public static void registerBeanDefinition(String beanName,BeanDefinition beanDefinition){
		// Without a context, or when the factory is not a BeanDefinitionRegistry, the call does
		// nothing and reports nothing.
		if(applicationContext != null&& applicationContext.getAutowireCapableBeanFactory() instanceof BeanDefinitionRegistry){
			BeanDefinitionRegistry registry = (BeanDefinitionRegistry)applicationContext.getAutowireCapableBeanFactory();
			registry.registerBeanDefinition(beanName,beanDefinition);
		}
	}

	public static void registerSingleton(String beanName,Object singletonObject){
		if(applicationContext != null&& applicationContext.getAutowireCapableBeanFactory() instanceof DefaultListableBeanFactory){
			DefaultListableBeanFactory beanFactory = (DefaultListableBeanFactory)applicationContext.getAutowireCapableBeanFactory();
			beanFactory.registerSingleton(beanName,singletonObject);
		}
	}


	/**
	 * 删除实例
	 * @param beanName
	 */
	public static void remove(String beanName){
		// The bean is fetched first because, once its definition and singleton are gone, it can no
		// longer be found for closing below.
		Object bean = getBeanByName(beanName);
		//1.删除BeanDefinition
		if(applicationContext != null&& applicationContext.getAutowireCapableBeanFactory() instanceof BeanDefinitionRegistry){
			BeanDefinitionRegistry registry = (BeanDefinitionRegistry)applicationContext.getAutowireCapableBeanFactory();
			if(registry.containsBeanDefinition(beanName)){
				registry.removeBeanDefinition(beanName);
			}
		}
		//2.移除单例
		if(applicationContext != null&& applicationContext.getAutowireCapableBeanFactory() instanceof DefaultListableBeanFactory){
			DefaultListableBeanFactory beanFactory = (DefaultListableBeanFactory)applicationContext.getAutowireCapableBeanFactory();
			if(beanFactory.containsSingleton(beanName)){
				beanFactory.destroySingleton(beanName);
			}
		}
		//清除按类型缓存的实例
		TypeBeanCache.clear();
		SuitableTypeBeanCache.clear();
		//3.关闭资源
		if(bean !=null && bean instanceof Closeable){
			IoUtil.closeQuietly((Closeable)bean);
		}
		if(bean !=null && bean instanceof DisposableBean){
			try {
				((DisposableBean) bean).destroy();
			}catch (RuntimeException e){
				throw e;
			}
			catch (Exception e)
			{
               throw new RuntimeException(e.getMessage(),e);
			}
		}

	}

	public static <T> T build(Class<T> cls,Map<String,Object> properties,ConfigurationPropertyNameAliases aliases){
		// The class needs a no-argument constructor. Map entries are bound onto the new instance
		// from the root name with Spring Boot's relaxed binding, so a key "max-size" fills a
		// maxSize property. The optional aliases let other keys map onto the same properties.
		T result = BeanUtils.instantiateClass(cls);
		ConfigurationPropertySource source = new MapConfigurationPropertySource(properties);
		Binder binder = null;
		if(aliases != null ){
			 binder= new Binder(source.withAliases(aliases));
		}else{
			 binder= new Binder(source);
		}
		binder.bind(ConfigurationPropertyName.EMPTY,Bindable.ofInstance(result));
		return result;
	}
	/**
	 * 推送事件
	 * @param event
	 */
	public static void  publishEvent(ApplicationEvent event){
		// Without a context the event is dropped silently.
		if(applicationContext ==null){
			return;
		}
		applicationContext.publishEvent(event);
	}
	public static ContextHolder getGlobalContextHolder(){
		return globalContextHolder;
	}

	/**
	 * 根据注解获取所有Bean名称
	 * @param c
	 * @return
	 */
	public static String[] getBeanNamesForAnnotation(Class c){
		return applicationContext.getBeanNamesForAnnotation(c);
	}

	public static Class<?> getType(String beanName){
		return applicationContext.getType(beanName);
	}
}
