/*
 * Reads XML into dom4j documents from files or strings, writes documents or raw text to files,
 * checks XML against XSD or DTD schemas, and turns an element tree into nested maps. The plain
 * readers get their SAXReader from createReader, which switches off external entities and external
 * DTD loading before any parse. The validating readers instead turn validation on and supply the
 * schema through StreamEntityResolver. Most failures are rethrown as CxswBaseException, but a few
 * overloads let DocumentException or SAXException reach the caller.
 */
package com.rentetia.xml;

import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.utils.CloseUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.DocumentSource;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.SAXValidator;
import org.dom4j.io.XMLWriter;
import org.dom4j.util.XMLErrorHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlDomUtil {

	/**
	 * 过读取文件转换为org.dom4j.Document
	 * @param filePath 文件绝对路径
	 * @return
	 */
	public static Document getXmlByFile(String filePath) {
		SAXReader reader = createReader();
		Document document = null;
		try {
			// The document is labelled UTF-8 afterwards, whatever encoding the file itself
			// declared.
			document = reader.read(new File(filePath));
			document.setXMLEncoding("UTF-8");
		} catch (DocumentException e) {
			// Unlike readXmlByFile, a parse failure surfaces here as the unchecked
			// CxswBaseException.
			throw new CxswBaseException(e);
		}
		return document;
	}

	/**
	 * 过读取文件转换为org.dom4j.Document
	 * @param filePath 文件绝对路径
	 *         默认编码为UTF-8
	 * @return
	 * @throws DocumentException
	 */
	public static Document readXmlByFile(String filePath) throws DocumentException {
		SAXReader reader = createReader();
		Document document = reader.read(new File(filePath));
		document.setXMLEncoding("UTF-8");
		return document;
	}

	/**
	 * 通过字符串转换为org.dom4j.Document
	 * @param xmlString
	 *            xml字符串
	 * @param encoding
	 *            字符串编码
	 * @return
	 */
	public static Document readXmlByString(String xmlString, String encoding) {
		SAXReader reader = createReader();
		try {
			// The string becomes bytes in the given encoding and the parser decodes those bytes,
			// so the encoding should match any encoding named in the string's own declaration.
			InputStream is = new ByteArrayInputStream(xmlString.getBytes(encoding));
			return reader.read(is);
		} catch (UnsupportedEncodingException e) {
			throw new CxswBaseException(e);
		} catch (DocumentException e) {
			throw new CxswBaseException(e);
		}
	}

	/**
	 * The reader leaves out external general and parameter entities and never fetches an external
	 * DTD, so parsing depends only on the given input. A parser that rejects one of these feature
	 * names makes this throw before anything is read.
	 */
	private static SAXReader createReader() {
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			throw new CxswBaseException(e);
		}
		return reader;
	}

	/**
	 *
	 * @方法名：writeXmlFile
	 * @param filePath
	 * @param document
	 */
	public static void writeXmlFile(String filePath, Document document) throws IOException {
		writeXmlFile(filePath, document, "UTF-8");
	}

	/**
	 *
	 * @方法名：writeXmlFile
	 * @param filePath
	 * @param document
	 * @param encoding
	 */
	public static void writeXmlFile(String filePath, Document document, String encoding) throws IOException {
		XMLWriter writer = null;
		// The header's declared encoding and the OutputStreamWriter both take the same argument,
		// which keeps the declaration and the bytes in agreement.
		OutputFormat format = OutputFormat.createPrettyPrint(); // 美化格式
		format.setEncoding(encoding);
		FileOutputStream fos = new FileOutputStream(filePath);
		try {
			writer = new XMLWriter(new OutputStreamWriter(fos, encoding), format);
			writer.write(document);
			// Closing the XMLWriter closes the wrapped writer and stream. The finally block still
			// closes fos when write throws.
			writer.close();
		} finally {
			CloseUtil.close(fos);
		}
	}


	public static void writeXmlFile(String filePath, String out) throws IOException {
		writeXmlFile(filePath, out, "UTF-8");
	}

	public static void writeXmlFile(String filePath, String out, String encoding)
			throws IOException {
		FileOutputStream outputStream = new FileOutputStream(filePath);
		try {
			// A declaration is always prepended, so out should not carry its own. For encoding GBK
			// the file starts with <?xml version="1.0" encoding="GBK"?> and a newline.
			out = "<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>" + "\n" + out;
			outputStream.write(out.getBytes(encoding));
			outputStream.flush();
		} finally {
			outputStream.close();
		}
	}

	/**
	 *
	 * @方法名：validateXmlByXsd
	 * @功能描述：xml验证
	 * @param xmlFileIs
	 * @param xsdFilePath
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static boolean validateXmlByXsd(InputStream xmlFileIs, String xsdFilePath) {
		// The XML is first parsed with the entity-restricted reader. SAXValidator then replays
		// that document through a validating, namespace-aware JAXP parser whose schema source is
		// the XSD file, and errorHandler records the schema errors it reports.
		try {
			// 设置出错处理器
			XMLErrorHandler errorHandler = new XMLErrorHandler();

			// 获取model.xml的SAX解析器
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(true);
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();

			// 利用SAXReader转换成Document方便读取
			SAXReader xmlReader = createReader();
			Document xmlDocument = xmlReader.read(xmlFileIs);

			// 设置要验证xsd文件
			parser.setProperty("http://java.sun.com/xml/jaxp/properties/schemaLanguage",
					"http://www.w3.org/2001/XMLSchema");
			parser.setProperty("http://java.sun.com/xml/jaxp/properties/schemaSource", new File(xsdFilePath));

			// 设置解析文件便于验证
			SAXValidator validator = new SAXValidator(parser.getXMLReader());
			validator.setErrorHandler(errorHandler);

			// 开始验证
			validator.validate(xmlDocument);

			XMLWriter writer = new XMLWriter(OutputFormat.createPrettyPrint());
			// An empty error element means the document passed. Otherwise the errors go to a
			// pretty-printing writer given only a format, and false is returned.
			if (!errorHandler.getErrors().hasContent()) {
				return true;
			}
			writer.write(errorHandler.getErrors()); // 将对应的错误信息写入

		} catch (Exception ex) {
			// Configuration, read and I/O failures, as distinct from recorded validation errors,
			// become CxswBaseException.
			throw new CxswBaseException(ex);
		}

		return false;
	}

	@SuppressWarnings("unused")
	protected static boolean validateXmlByXsd2(InputStream xmlFileIs, InputStream xsdFileIs,
			String xsdFilePath) {
		try {
			// The Schema is built from the XSD stream read as a dom4j document, and the dom4j XML
			// document is validated through DocumentSource. The result and error handling match
			// the public three-argument overload.
			SchemaFactory wxsfactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
			SAXReader xmlReader = createReader();
			Schema schema = wxsfactory.newSchema(new DocumentSource(xmlReader.read(xsdFileIs)));
			Validator vv = schema.newValidator();

			// 设置出错处理器
			XMLErrorHandler errorHandler = new XMLErrorHandler();
			vv.setErrorHandler(errorHandler);

			Document xmlDocument = xmlReader.read(xmlFileIs);
			vv.validate(new DocumentSource(xmlDocument));

			XMLWriter writer = new XMLWriter(OutputFormat.createPrettyPrint());
			if (!errorHandler.getErrors().hasContent()) {
				return true;
			}
			writer.write(errorHandler.getErrors()); // 将对应的错误信息写入

		} catch (Exception ex) {
			throw new CxswBaseException(ex);
		}
		return false;
	}

	/**
	 *
	 * @方法名：validateXmlByXsd
	 * @功能描述：验证xml正确性
	 * @param xmlFileIs
	 * @param xsdFileIs
	 * @param xsdFilePath
	 * @return
	 */
	public static boolean validateXmlByXsd(InputStream xmlFileIs, InputStream xsdFileIs,
			String xsdFilePath) {
		// The XSD stream is compiled before the XML is read, so a broken schema fails first. The
		// XML is then parsed into a W3C DOM with XInclude, external entities and external DTD
		// loading off, and that DOM is validated.
		try {
			// dbf
			DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
			dbfactory.setNamespaceAware(true);
			// 不解析外部实体及包含
			dbfactory.setXIncludeAware(false);
			dbfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbfactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder parser = dbfactory.newDocumentBuilder();

			// wxsf
			SchemaFactory wxsfactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

			Schema schema = wxsfactory.newSchema(new StreamSource(xsdFileIs));
			Validator vv = schema.newValidator();

			// 设置出错处理器
			XMLErrorHandler errorHandler = new XMLErrorHandler();
			vv.setErrorHandler(errorHandler);

			org.w3c.dom.Document doc = parser.parse(xmlFileIs);
			vv.validate(new DOMSource(doc));

			XMLWriter writer = new XMLWriter(OutputFormat.createPrettyPrint());
			if (!errorHandler.getErrors().hasContent()) {
				return true;
			}
			writer.write(errorHandler.getErrors()); // 将对应的错误信息写入

		} catch (Exception ex) {
			throw new CxswBaseException(ex);
		}
		return false;
	}

	/**
	 *
	 * @方法名：validateXmlByDtd
	 * @param xmlFileName
	 * @param dtdFileName
	 * @return
	 */
	public static boolean validateXmlByDtd(String xmlFileName, String dtdFileName) {
		// The reader is validating, and the resolver hands it the DTD file's stream in place of
		// whatever the DOCTYPE names. The method returns true once the read completes; any failure
		// is rethrown, so it never returns false.
		SAXReader reader = new SAXReader(true);
		try {
			// 用给定的dtd校验
			reader.setEntityResolver(new StreamEntityResolver(new FileInputStream(dtdFileName)));
			reader.read(new FileInputStream(xmlFileName));
			return true;
		} catch (Exception e) {
			throw new CxswBaseException(e);
		}
	}

	/*
	 * (非 Javadoc)
	 *
	 * @title: validateXmlByDtd
	 *
	 * @param is
	 *
	 * @param dtdIs
	 * @throws DocumentException
	 *
	 * @description: 校验xml dtd
	 */
	public static void validateXmlByDtd(InputStream is, InputStream dtdIs) throws DocumentException {
		// Returns normally when the document reads with validation on; DocumentException reaches
		// the caller.
		SAXReader reader = new SAXReader(true);
		reader.setEntityResolver(new StreamEntityResolver(dtdIs));
		reader.read(is);
	}

	/*
	 *(非 Javadoc)
	 * @title: validateXmlByXsd
	 *
	 * @param is
	 * @param xsdIs
	 * @throws SAXException
	 * @throws DocumentException
	 *
	 * @description: 校验xml xsd
	 */
	public static void validateXmlByXsd(InputStream is, InputStream xsdIs) throws SAXException, DocumentException {
		// Turns on schema validation with full checking and W3C XML Schema as the language. The
		// XSD reaches the parser only through the entity resolver, which answers any resolved
		// resource with xsdIs.
		SAXReader r = new SAXReader(true);
		r.setFeature("http://apache.org/xml/features/validation/schema", true);
		r.setFeature("http://apache.org/xml/features/validation/schema-full-checking", true);
		r.setProperty("http://java.sun.com/xml/jaxp/properties/schemaLanguage", "http://www.w3.org/2001/XMLSchema");
		r.setEntityResolver(new StreamEntityResolver(xsdIs));
		r.read(is);
	}

	/**
	 * 实体替换类
	 */
	static class StreamEntityResolver implements EntityResolver {
		private InputStream in;

		public StreamEntityResolver(InputStream is) {
			in = is;
		}

		@Override
		public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
			// Both ids are ignored, so every lookup gets an InputSource over the same stored
			// stream object.
			return new InputSource(in);
		}

	}

	/**
	 * 将一个xml字符串转成Map
	 *
	 * @param str
	 *            xml数据
	 * @return
	 */
	public static Map xml2Map(String str) {
		// Uses the same three entity and DTD features as createReader. The result map holds a
		// single key, the root element's name.
		SAXReader r = new SAXReader();
		try {
			// 禁止加载外部实体
			r.setFeature("http://xml.org/sax/features/external-general-entities", false);
			r.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			r.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document d = r.read(new StringReader(str));
			Map m = new HashMap();
			ele2Map(d.getRootElement(), m);
			return m;
		} catch (Exception e) {
			throw new CxswBaseException(e);
		}
	}

	/**
	 * A leaf maps its name to its text, and an element with children maps its name to a HashMap
	 * that is filled recursively. So <a><b>1</b><c>2</c></a> gives {a={b=1, c=2}}. Attributes are
	 * not copied, and a later sibling with the same name replaces the earlier entry:
	 * <a><b>1</b><b>2</b></a> gives {a={b=2}}.
	 */
	public static void ele2Map(Element e, Map c) {
		if (e.elements().size() == 0) {
			c.put(e.getName(), e.getText());
			return;
		}
		Map m = new HashMap();
		c.put(e.getName(), m);
		List<Element> list = e.elements();
		for (Element ce : list) {
			ele2Map(ce, m);
		}
	}
}
