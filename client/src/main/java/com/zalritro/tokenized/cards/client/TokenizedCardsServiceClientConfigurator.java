/*
 * Builds two Spring beans, each a JAX-WS client proxy made with Apache CXF: one for the checkout
 * service and one for the utils service. Each bean method first reloads the classpath properties
 * file into the shared static field, then reads its own endpoint key from it as the proxy's
 * address. Both proxies then get an HTTP client policy with no receive timeout. The service and
 * utils client components name this configuration in their depends-on settings, so it is set up
 * before them.
 */
package com.zalritro.tokenized.cards.client;

import com.zalritro.tokenized.cards.service.TokenizedCheckoutUtilsInterface;
import com.zalritro.tokenized.cards.service.v3.TokenizedCheckoutServiceInterface;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;
import org.apache.log4j.Logger;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration("tokenizedCardsServiceConfigurator")
 public class TokenizedCardsServiceClientConfigurator {

    /**
     * Shared by both bean methods; loadProperties replaces it with a new Properties object each
     * time, so it holds only what the latest load read.
     */
    private static Properties properties;
    private static String propertyFileName = "tokenized_cards_service_client.properties";
    /**
     * Property keys whose values are the endpoint addresses of the two services.
     */
    public static final String TOKENIZED_CARDS_WS_ENDPOINT = "tokenized_cards_ws_endpoint";
    public static final String TOKENIZED_CARDS_UTILS_WS_ENDPOINT = "tokenized_cards_utils_ws_endpoint";
    private static Logger logger = Logger.getLogger(TokenizedCardsServiceClientConfigurator.class);

    @Bean
    public TokenizedCheckoutServiceInterface getTokenizedCheckoutServiceInterface() {
        try {
            loadProperties();
            JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
            // If the key is absent from the file, getProperty returns null and that null is the
            // address given to the factory.
            factory.setAddress(properties.getProperty(TOKENIZED_CARDS_WS_ENDPOINT));
            factory.setServiceClass(TokenizedCheckoutServiceInterface.class);
            TokenizedCheckoutServiceInterface tokenizedCheckoutServiceInterface = factory
                    .create(TokenizedCheckoutServiceInterface.class);
            // Gets the CXF client behind the proxy so that its HTTP conduit can be reached and the
            // timeout policy set on it.
            Client client = ClientProxy.getClient(tokenizedCheckoutServiceInterface);
            HTTPConduit http = (HTTPConduit) client.getConduit();
            HTTPClientPolicy httpClientPolicy = new HTTPClientPolicy();
            httpClientPolicy.setReceiveTimeout(0); // 0 disables the receive timeout
            http.setClient(httpClientPolicy);
            return tokenizedCheckoutServiceInterface;
        } catch (Exception exception) {
            // Any failure while building the proxy is logged here, and stops bean creation.
            logger.info("Exception occured while getting object " + ExceptionUtils.getStackTrace(exception));
            throw new IllegalStateException("Unable to build the tokenized cards service proxy", exception);
        }
    }
    
    /**
     * Built the same way as the checkout proxy, but from the utils endpoint key and returned as
     * the utils interface.
     */
    @Bean
    public TokenizedCheckoutUtilsInterface getTokenizedCheckoutUtilsInterface() {
        
        // This one has no catch, so a failure here stops bean creation.
        loadProperties();
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setAddress(properties.getProperty(TOKENIZED_CARDS_UTILS_WS_ENDPOINT));
        factory.setServiceClass(TokenizedCheckoutServiceInterface.class);
        TokenizedCheckoutUtilsInterface tokenizedCheckoutUtilsInterface = factory.create(TokenizedCheckoutUtilsInterface.class);
        Client client = ClientProxy.getClient(tokenizedCheckoutUtilsInterface);
        HTTPConduit http = (HTTPConduit) client.getConduit();
        HTTPClientPolicy httpClientPolicy = new HTTPClientPolicy();
        httpClientPolicy.setReceiveTimeout(0); // 0 disables the receive timeout
        http.setClient(httpClientPolicy);
        return tokenizedCheckoutUtilsInterface;
        
    }

    /**
     * Reads the properties file through the class loader; try-with-resources closes the stream
     * even when load throws, and any IOException is caught and dropped, so the method returns
     * normally.
     */
    private void loadProperties() {
        properties = new Properties();
        try (InputStream resourceAsStream = getClass().getClassLoader().getResourceAsStream(propertyFileName)) {
            properties.load(resourceAsStream);
        } catch (FileNotFoundException exception) {
        } catch (IOException exception) {
        }
    }
}
