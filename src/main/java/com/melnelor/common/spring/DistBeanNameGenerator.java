/*
 * Picks Spring bean names. A name given explicitly through an annotation wins. Otherwise the
 * default name from AnnotationBeanNameGenerator is used, unless it is a single character, in which
 * case the bean's fully qualified class name is returned instead.
 */
package com.melnelor.common.spring;

import com.melnelor.common.util.LogUtil;

import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.annotation.AnnotationBeanNameGenerator;
import org.springframework.util.StringUtils;

public class DistBeanNameGenerator extends AnnotationBeanNameGenerator {
    @Override
    public String generateBeanName(BeanDefinition definition, BeanDefinitionRegistry registry) {
        // A value such as @Component("orderApi") is used exactly as given.
        if (definition instanceof AnnotatedBeanDefinition) {
            String beanName = determineBeanNameFromAnnotation((AnnotatedBeanDefinition) definition);
            if (StringUtils.hasText(beanName)) {
                // Explicit bean name found.
            	LogUtil.debug(this, "determineBeanNameFromAnnotation:"+beanName);
                return beanName;
            }
        }
        // Fallback: generate a default bean name.
        String beanName= buildDefaultBeanName(definition, registry);
        // A class named A gets the default name "a", whose length is 1, so it is registered as its
        // full class name, such as com.example.A. Longer defaults like "orderService" are kept.
        if (beanName.length()==1){
        	LogUtil.debug(this, "getBeanClassName:"+definition.getBeanClassName());
        	return definition.getBeanClassName();
        }else{
        	LogUtil.debug(this, "buildDefaultBeanName:"+beanName);	
        	return beanName;
        }
    }
}
