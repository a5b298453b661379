package com.velvora.mobile.webservice.model;

import static org.junit.Assert.*;

import com.velvora.mobile.webservice.ServiceFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;

public class ServiceConfigModelTest {

	@Test
	public void configurationWrittenBackLoadsAgainWithTheSameTrades() throws Exception {
		ServiceConfigModel shipped = ServiceFactory.getFactory().getServiceConfig();
		File file = File.createTempFile("trades", ".xml");
		file.deleteOnExit();
		try (OutputStream out = new FileOutputStream(file)) {
			shipped.toConfiguration().saveToStream(out, "UTF-8");
		}
		ServiceConfigModel reread = new ServiceConfigModel(file.getPath());
		reread.open();

		assertEquals(shipped.getServiceTrades().size(), reread.getServiceTrades().size());
		for (int i = 0; i < shipped.getServiceTrades().size(); i++) {
			TradeConfigModel expected = shipped.getServiceTrades().get(i), actual = reread.getServiceTrades().get(i);
			assertEquals(expected.getMethod(), actual.getMethod());
			assertEquals(expected.getHandler(), actual.getHandler());
			assertEquals(expected.isNeedLogon(), actual.isNeedLogon());
			assertEquals(expected.isNeedLog(), actual.isNeedLog());
			assertEquals(expected.getHandlerProperties(), actual.getHandlerProperties());
			assertEquals(expected.getConvertors().size(), actual.getConvertors().size());
			for (int j = 0; j < expected.getConvertors().size(); j++) {
				assertEquals(expected.getConvertors().get(j).getType(), actual.getConvertors().get(j).getType());
				assertEquals(expected.getConvertors().get(j).getClassName(), actual.getConvertors().get(j).getClassName());
			}
		}
	}
}
