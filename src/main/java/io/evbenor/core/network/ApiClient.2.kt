package io.evbenor.core.network

/**
 * The dollar signs are escaped so the GraphQL variables reach the server literally instead of
 * being read as Kotlin string templates.
 */
private const val GRAPHQL_REQUEST_QUERY =
    "\nquery Session(\$roomName: String!, \$password: String) {\n" +
        "\tsession(roomName: \$roomName, password: \$password) {\n" +
        "\t  title,\n" +
        "\t  roomNodeLink,\n" +
        "\t  roomName,\n" +
        "\t  password\n" +
        "\t}\n" +
        "  }\n"
private const val CLIENT_TYPE = "CLIENT_APP"
private const val VERSION = "0.5.0"
