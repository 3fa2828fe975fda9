/*
 * Describes the EULA entity of the RegistrationModel OData namespace through annotated getters
 * that declare each property's EDM type, length, nullability and concurrency mode, plus plain
 * setters for the same three properties. The Guid Id is the key, Content is required Unicode text,
 * and RowVersion is the token for concurrency checks.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

import com.msopentech.odatajclient.engine.data.metadata.EdmContentKind;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;

@EntityType(name = "EULA", hasStream = false, isAbstract = false, openType = false, baseType = "")
@Namespace("RegistrationModel")
public interface EULA extends Serializable {
    /**
     * maxLenght 2147483647 is Integer.MAX_VALUE (2^31−1), so the Guid key carries no practical
     * length cap.
     */
    @Property(name = "Id", type = "Edm.Guid", nullable = false, defaultValue = "", maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    @Key
    java.util.UUID getId();

    @Property(name = "Content", type = "Edm.String", nullable = false, defaultValue = "", maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, unicode = true, collation = "", srid = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getContent();

    /**
     * ConcurrencyMode.Fixed makes RowVersion the concurrency token; fixedLenght true with
     * maxLenght 8 means exactly 8 bytes, always present.
     */
    @Property(name = "RowVersion", type = "Edm.Binary", nullable = false, defaultValue = "", maxLenght = 8, fixedLenght = true, precision = 0, scale = 0, unicode = false, collation = "", srid = "", concurrencyMode = ConcurrencyMode.Fixed, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    byte[] getRowVersion();

    /**
     * Setters carry no annotations; the limits declared on the matching getters apply to the
     * values they take.
     */
    void setId(java.util.UUID v);
    void setContent(String v);
    void setRowVersion(byte[] v);
}
